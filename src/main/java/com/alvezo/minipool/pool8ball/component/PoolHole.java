package com.alvezo.minipool.pool8ball.component;

import com.badlogic.ashley.core.Component;

/**
 * Ashley component of a pocket entity: x, y is the pocket centre, r the distance within which a
 * ball centre drops in, and vx, vy the point in table space where item icons are placed.
 */
public class PoolHole implements Component {

	public float x, y, r;

	public float vx, vy;

}
