package com.qs.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Actions that scene2d's Actions has no factory for.
 */
public class MyActions {

	/**
	 * Tweens a Label's font scale from its value when the action starts to (x, y). A duration of 0
	 * sets it at once.
	 */
	public static TemporalAction labelScaleTo(final float x, final float y, float duration, Interpolation interpolation) {
		return new TemporalAction(duration, interpolation) {
			private float startX, startY;

			@Override
			protected void begin() {
				startX = ((Label) target).getFontScaleX();
				startY = ((Label) target).getFontScaleY();
			}

			@Override
			protected void update(float percent) {
				((Label) target).setFontScale(startX + (x - startX) * percent, startY + (y - startY) * percent);
			}
		};
	}
}
