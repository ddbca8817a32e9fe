/*
 * Vertical counterpart of the left-to-right bar: it records the image height on construction as
 * the full length and, on setPercent, trims the drawable's region height and the image height to
 * the clamped fraction.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class QsProgressActorDownToUp{
	public Image image;
	TextureRegion progressTextureRegion;
	private float progressHeight;
	public float percent;
	
	public QsProgressActorDownToUp(Image ima){
		image = ima;
		Drawable pdr = ima.getDrawable();
		progressHeight = ima.getHeight();
		if(pdr instanceof TextureRegionDrawable)
			progressTextureRegion = ((TextureRegionDrawable)pdr).getRegion();
		else if(pdr instanceof SpriteDrawable)
			progressTextureRegion = ((SpriteDrawable)pdr).getSprite();
	}
	
	public void setPercent(float percent) {
		float clamp = MathUtils.clamp(percent, 0.0f, 1);
		// The cast truncates: full height 120 at 0.33 gives 39 pixels. This needs a
		// TextureRegionDrawable or SpriteDrawable image, as no region is captured otherwise.
		progressTextureRegion.setRegionHeight((int) (progressHeight * clamp));
		image.setHeight(progressTextureRegion.getRegionHeight());
		this.percent = clamp;
	}
	
	public float getPercent(){
		return this.percent;
	}
}
