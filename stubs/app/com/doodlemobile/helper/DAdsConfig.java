// Stand-in for the ad service's SDK (com.doodlemobile.helper), which no registry serves: see README.
package com.doodlemobile.helper;

/**
 * One interstitial or video unit: its network, unit id and optional placement.
 */
public class DAdsConfig {
	public final AdsType type;
	public final String id;
	public final String placement;

	public DAdsConfig(AdsType type, String id) {
		this(type, id, null);
	}

	public DAdsConfig(AdsType type, String id, String placement) {
		this.type = type;
		this.id = id;
		this.placement = placement;
	}
}
