package com.alvezo.minipool.pool8ball.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;

/**
 * Ashley component holding ball state as plain floats; rad is fixed once constructed.
 */
public class PoolBall implements Component {

	public float x, y;
	public float ix, iy;

	public float vx, vy;
	public float ivx, ivy;

	public float rvx, rvy;
	public float w;

	public boolean iset = false;
	// rotation of the ball
	public final Quaternion quat = new Quaternion();
	// ball can be hidden (when falling into a hole)
	public float vis = 1.0f;

	// circle radius
	public final float rad;
	public boolean isAvailable = true;

	public int ballchoose;
	// hole the ball is in, if any
	public PoolHole inHole;

	public PoolBall(float x, float y, float rad, int c) {
		super();
		this.x = x;
		this.y = y;
		this.rad = rad;
		this.ballchoose = c;
	}

	// adds random rotation to the quaternion
	public void addRandomRotation() {

		Quaternion q = new Quaternion();
		q.setFromAxis(MathUtils.random(-1.0f, 1.0f), MathUtils.random(-1.0f, 1.0f), MathUtils.random(-1.0f, 1.0f),
				MathUtils.random(-90.0f, 90.0f));

		// Post-multiplying adds the random turn to the current rotation, so rotations keep
		// accumulating.
		quat.mul(q);

	}

	// reset velocities and hole state
	public void reset() {

		// Clears motion and the hole link only; position, ix/iy, ivx/ivy, rotation and visibility
		// are kept.
		w = 0;
		rvy = 0;
		rvx = 0;
		vy = 0;
		vx = 0;
		inHole = null;

	}

	public Vector2 getPosition() {
		// Returns a new Vector2, so changing it does not move the ball.
		return new Vector2(x, y);
	}

	public void setTransform(final Vector2 pos) {
		x = pos.x;
		y = pos.y;
	}

	public Vector2 getVelocity() {
		return new Vector2(vx, vy);
	}

	public void setVelocity(final Vector2 vel) {
		vx = vel.x;
		vy = vel.y;
	}

	public void setRollVelocity(final Vector2 vel) {
		rvx = vel.x;
		rvy = vel.y;
	}

	public void setRRoll(float rRoll) {
		w = rRoll;
	}

}
