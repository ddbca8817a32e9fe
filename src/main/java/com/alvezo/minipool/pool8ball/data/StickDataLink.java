/*
 * Pairs a sticks index, one below the first argument, with an exp value.
 */
package com.alvezo.minipool.pool8ball.data;

public class StickDataLink {
	public int id;
	public int exp;
	
	public StickDataLink(int num,int num2,int num3,int e) {
		id=num-1;
		exp=e;
	}
	
	public StickDataLink(){
		id=0;
	}
}
