/*
 * Holds one menu map's settings. The four-argument constructor marks the map as not downloaded
 * with no ccspath, which LoadingScreen uses to choose the ccs/menumap2/ prefix.
 */
package com.alvezo.minipool.pool8ball.screen;

public class MapData {
	public String path;
	public int all;
	public int[] regions;
	public String title;
	public boolean download;
	public String ccspath;
	
	public MapData(String path, int all, int[] regions, String title){
		this(path, all, regions, title, false, null);
	}
	
	public MapData(String path, int all, int[] regions, String title, boolean download, String ccspath){
		this.path = path;
		this.all = all;
		this.regions = regions;
		this.title = title;
		this.download = download;
		this.ccspath = ccspath;
	}
}
