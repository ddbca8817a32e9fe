// Stand-in for the ad service's SDK (com.doodlemobile.helper), which no registry serves: see README.
package com.doodlemobile.helper;

/**
 * A banner's size in dp.
 */
public class BannerSize {
	public static final BannerSize BANNER = new BannerSize(320, 50);

	public final int width;
	public final int height;

	public BannerSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
