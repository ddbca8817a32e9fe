/*
 * Abstract base for play dialogs; both static factories build a PlayPanel4, and the no-argument
 * one passes force false.
 */
package com.alvezo.minipool.pool8ball.panel;

import com.badlogic.gdx.utils.Disposable;

public abstract class PlayPanelBase extends Panel implements Disposable {
	
	public PlayPanelBase(boolean force) {
		super(force);
	}

	public static PlayPanelBase initPlayPanel(boolean force) {
		return new PlayPanel4(force);
	}
	
	public static PlayPanelBase initPlayPanel() {
		return initPlayPanel(false);
	}

}
