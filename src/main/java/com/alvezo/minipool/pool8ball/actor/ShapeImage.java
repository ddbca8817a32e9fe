package com.alvezo.minipool.pool8ball.actor;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Image of an irregular map region that takes touches only on its opaque pixels. pixmap is the
 * whole texture page the region lies on, possibly smaller than the texture (low-end devices keep
 * a downscaled copy); it is shared and cached by the caller, so it is never disposed here.
 */
public class ShapeImage extends Image {

	protected final TextureRegion region;
	protected final Pixmap pixmap;

	public ShapeImage(TextureRegion region, Pixmap pixmap) {
		super(region);
		this.region = region;
		this.pixmap = pixmap;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (super.hit(x, y, touchable) == null)
			return null;
		// Local coordinates run bottom-up over the whole actor; pixmap rows run top-down.
		float sx = pixmap.getWidth() / (float) region.getTexture().getWidth();
		float sy = pixmap.getHeight() / (float) region.getTexture().getHeight();
		int px = (int) ((region.getRegionX() + x / getWidth() * region.getRegionWidth()) * sx);
		int py = (int) ((region.getRegionY() + (1 - y / getHeight()) * region.getRegionHeight()) * sy);
		return (pixmap.getPixel(px, py) & 0xff) != 0 ? this : null;
	}

}
