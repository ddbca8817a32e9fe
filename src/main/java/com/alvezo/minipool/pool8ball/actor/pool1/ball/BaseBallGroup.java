package com.alvezo.minipool.pool8ball.actor.pool1.ball;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * On-table visual of one ball, a child of the table-space GameGroup, sized to the ball diameter
 * so that it can be placed by its centre.
 */
public class BaseBallGroup extends Group {

	public BaseBallGroup() {
		super();
		setSize(94.3f, 94.3f);
		// ball drawing to be added
	}

}
