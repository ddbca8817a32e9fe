/*
 * Each call builds a new MenuScreen4; the no-argument form passes false for loadSound.
 */
package com.alvezo.minipool.pool8ball.screen;

import com.badlogic.gdx.ScreenAdapter;

public abstract class MenuScreen extends ScreenAdapter{

	public static MenuScreen initMenuScreen(){
		return initMenuScreen(false);
	}
	
	public static MenuScreen initMenuScreen(boolean loadSound){
		return new MenuScreen4(loadSound);
	}
}
