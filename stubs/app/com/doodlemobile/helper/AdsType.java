// Stand-in for the ad service's SDK (com.doodlemobile.helper), which no registry serves: see README.
package com.doodlemobile.helper;

/**
 * The ad networks an ad unit belongs to.
 */
public enum AdsType {
	Admob, Facebook, UnityAds
}
