package com.alvezo.minipool.pool8ball.panel;

import com.badlogic.gdx.utils.Disposable;

public abstract class PlayPanelBase extends Panel implements Disposable {
	
	public PlayPanelBase(boolean isShape) {
		super(isShape);
	}

	/**
	 * This always returns a PlayPanel4.
	 */
	public static PlayPanelBase initPlayPanel(boolean isShape) {
		return new PlayPanel4(isShape);
	}
	
	public static PlayPanelBase initPlayPanel() {
		return initPlayPanel(false);
	}

}
