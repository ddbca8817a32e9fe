package com.qs.label;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Label helpers.
 */
public class Label3Utils {

	/**
	 * Sets the font scale to fontScale, then shrinks it so the text is no wider than maxWidth.
	 */
	public static void ensureWidth(Label label, float maxWidth, float fontScale) {
		label.setFontScale(fontScale);
		float width = label.getPrefWidth();
		if (width > maxWidth)
			label.setFontScale(fontScale * maxWidth / width);
	}
}
