package com.qs.action;

import com.badlogic.gdx.math.Interpolation;

/**
 * CSS-style cubic-bezier(x1, y1, x2, y2) easing: the curve runs from (0,0) to (1,1), apply(a) finds
 * the curve point whose x is a and returns its y.
 */
public class BezierInterpolation extends Interpolation {
	private final float x1, y1, x2, y2;

	public BezierInterpolation(float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	@Override
	public float apply(float a) {
		// x(t) rises with t for control x values in 0..1, so bisection finds t.
		float low = 0, high = 1;
		for (int i = 0; i < 24; i++) {
			float t = (low + high) / 2;
			if (bezier(t, x1, x2) < a)
				low = t;
			else
				high = t;
		}
		return bezier((low + high) / 2, y1, y2);
	}

	private static float bezier(float t, float p1, float p2) {
		float u = 1 - t;
		return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
	}
}
