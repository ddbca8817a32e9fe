/*
 * Entity component that attaches a BaseBallGroup to an entity through a single public field.
 */
package com.alvezo.minipool.pool8ball.component;

import com.badlogic.ashley.core.Component;
import com.alvezo.minipool.pool8ball.actor.pool1.ball.BaseBallGroup;

public class BallComponent implements Component {

	public BaseBallGroup actor;

	public BallComponent(BaseBallGroup actor) {
		super();
		this.actor = actor;
	}

}
