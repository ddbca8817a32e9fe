/*
 * Turns an Image into a left-to-right progress bar by cropping the texture region its drawable
 * shows. The constructor or setImage records the image's width at that moment as the full length,
 * so either should run while the image is at full width. setPercent then trims both the region and
 * the image to that fraction.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class QsProgressActor{
	public Image image;
	TextureRegion progressTextureRegion;
	private float progressWidth;
	public float percent;
	
	public QsProgressActor(Image ima){
	image = ima;
	Drawable pdr = ima.getDrawable();
	progressWidth = ima.getWidth();
	if(pdr instanceof TextureRegionDrawable)
	progressTextureRegion = ((TextureRegionDrawable)pdr).getRegion();
	else if(pdr instanceof SpriteDrawable)
	progressTextureRegion = ((SpriteDrawable)pdr).getSprite();
	}
	
	public void setImage(Image ima){
	image = ima;
	Drawable pdr = ima.getDrawable();
	progressWidth = ima.getWidth();
	if(pdr instanceof TextureRegionDrawable)
	progressTextureRegion = ((TextureRegionDrawable)pdr).getRegion();
	else if(pdr instanceof SpriteDrawable)
	progressTextureRegion = ((SpriteDrawable)pdr).getSprite();
	}
	
	/**
	 * Needs an image whose drawable was a TextureRegionDrawable or SpriteDrawable, since otherwise
	 * no region is held. Example: full width 200 and percent 0.37 give a region and image width of
	 * 74; values outside 0 to 1 are clamped first.
	 */
	public void setPercent(float percent) {
	float clamp = MathUtils.clamp(percent, 0.0f, 1);
	progressTextureRegion.setRegionWidth((int) (progressWidth * clamp));
	image.setWidth(progressTextureRegion.getRegionWidth());
	this.percent = clamp;
	}
	
	public float getPercent(){
	return this.percent;
	}
}
