// Stand-in for the ad service's SDK (com.doodlemobile.helper), which no registry serves: see README.
package com.doodlemobile.helper;

/**
 * One banner unit: its network, unit id, plan and size.
 */
public class BannerConfig {
	public final AdsType type;
	public final String id;
	public final boolean plan;
	public final BannerSize size;

	public BannerConfig(AdsType type, String id, boolean plan, BannerSize size) {
		this.type = type;
		this.id = id;
		this.plan = plan;
		this.size = size;
	}
}
