/*
 * Abstract screen type whose factory always builds a GameScreen4_2.
 */
package com.alvezo.minipool.pool8ball.screen;

import com.badlogic.gdx.ScreenAdapter;

public abstract class GameScreen extends ScreenAdapter{
	
	public static GameScreen initGameScreen(){
		return new GameScreen4_2();
	}
}
