/*
 * Entity component that pairs a scene2d Actor with an optional removeAction callback, both public
 * and mutable.
 */
package com.alvezo.minipool.pool8ball.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorComponent implements Component {

	public Actor actor;

	public Runnable removeAction;

	public ActorComponent(Actor actor) {
		super();
		this.actor = actor;
	}

}
