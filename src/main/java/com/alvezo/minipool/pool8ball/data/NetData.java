package com.alvezo.minipool.pool8ball.data;

import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Tells whether a map page can be shown now. Must not use LevelData.instance, because LevelData
 * calls it while it is being built.
 */
public class NetData {

	public static NetData instance;

	public static void init() {
		instance = new NetData();
	}

	/**
	 * stage may be null; page 0 must always be valid.
	 */
	public boolean checkValid(int page, Stage stage) {
		// download check for downloadable pages to be added
		return true;
	}

}
