package com.qs.utils.global;

/**
 * The one viewport shared by all screens' stages; each stage fits it to the screen.
 */
public class GlobalViewPort {
	private static ShipeiExtendViewport viewport;

	public static ShipeiExtendViewport createShipeiExtendViewport(float minWorldWidth, float minWorldHeight) {
		viewport = new ShipeiExtendViewport(minWorldWidth, minWorldHeight);
		return viewport;
	}

	public static ShipeiExtendViewport getShipeiExtendViewport() {
		return viewport;
	}
}
