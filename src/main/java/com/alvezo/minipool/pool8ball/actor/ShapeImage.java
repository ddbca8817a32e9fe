package com.alvezo.minipool.pool8ball.actor;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Image of an irregular map region. pixmap is the whole texture page the region lies on; it is
 * shared and cached by the caller, so it is never disposed here.
 */
public class ShapeImage extends Image {

	protected final TextureRegion region;
	protected final Pixmap pixmap;

	public ShapeImage(TextureRegion region, Pixmap pixmap) {
		super(region);
		this.region = region;
		this.pixmap = pixmap;
		// pixel hit-test on pixmap to be added
	}

}
