/*
 * Holds two point indices and a float percent, set by the constructor and public afterwards.
 */
package com.alvezo.minipool.pool8ball.data;

public class HolePostion {
	public int pointleftindex;
	public int pointrightindex;
	public float percent;

	public HolePostion(int pointleftindex, int pointrightindex, float percent) {
		super();
		this.pointleftindex = pointleftindex;
		this.pointrightindex = pointrightindex;
		this.percent = percent;
	}
}
