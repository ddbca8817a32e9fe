/*
 * One cue stick's display, unlock and effect settings. The five-argument constructor leaves
 * aniPath and effPath null and effType and effHeight 0.
 */
package com.alvezo.minipool.pool8ball.data;

public class StickDataOne {
	public String name;
	public String path;
	public String aniPath;
	public String effPath;
	public int star;
	public int unlocktype;
	public int unlocklevel;
	/**
	 * 0 means no animation, and StickData uses 1 with .skel and 2 with .png.
	 */
	public int effType = 0;
	public int effHeight;
	
	public StickDataOne(String n,String p,int s,int t,int l) {
		name=n;
		path=p;
		star=s;
		unlocktype=t;
		unlocklevel=l;
	}
	
	public StickDataOne(String n,String p,int s,int t,int l,String a,String e,int et,int eh) {
		name=n;
		path=p;
		star=s;
		unlocktype=t;
		unlocklevel=l;
		aniPath=a;
		effPath=e;
		effType=et;
		effHeight=eh;
	}
}
