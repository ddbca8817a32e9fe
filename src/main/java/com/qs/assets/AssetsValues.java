package com.qs.assets;

/**
 * Device values shared by the asset code. performance is the tier: 2 loads everything (the default),
 * 1 is set for Android API 18 or below and 0 for small screens; model is the device model name.
 */
public class AssetsValues {
	public static int performance = 2;
	public static String model = "";
}
