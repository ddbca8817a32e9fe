package com.alvezo.minipool.pool8ball.actor;

import com.badlogic.gdx.math.Vector2;

/**
 * One object ball of a level file: its table-space position and its ball number (1..15).
 */
public class BallData {

	public Vector2 position;
	public int number;

	public BallData(Vector2 position, int number) {
		super();
		this.position = position;
		this.number = number;
	}

}
