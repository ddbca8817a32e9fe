/*
 * Scene2d actor that owns a Spine skeleton and its animation state. act advances the animation by
 * the frame delta and poses the skeleton. draw places the skeleton at the actor's aligned point
 * and fades it by the parent and actor alphas, optionally clipping to the actor's bounds. It then
 * restores the batch blend functions and the skeleton alpha so nothing carries into the next
 * frame.
 */
package com.qs.utils.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class SkeletonActor2 extends Actor {

	public boolean clip;
	/**
	 * Chooses which point of the actor's bounds the skeleton origin is placed at. With
	 * Align.center, x 100 and width 50, the skeleton goes to x 125.
	 */
	public int align = Align.bottom | Align.left;

	public Skeleton skeleton;
	public AnimationState animationState;
	private SkeletonRenderer renderer;

	public SkeletonActor2(SkeletonRenderer renderer, SkeletonData skeletonData) {
		this.renderer = renderer;
		this.skeleton = new Skeleton(skeletonData);
		AnimationStateData stateData = new AnimationStateData(skeletonData);
		this.animationState = new AnimationState(stateData);
	}

	public void act (float delta) {
		super.act(delta);
		animationState.update(delta);
		// Applied after the update, so the pose matches this frame's time.
		animationState.apply(skeleton);
	}

	public void draw (Batch batch, float parentAlpha) {
		Color color = skeleton.getColor();
		float oldAlpha = color.a;
		// Scaled only for this draw and restored at the end. Otherwise an alpha of 1 with
		// parentAlpha 0.5 would shrink to 0.5, 0.25 and so on each frame.
		skeleton.getColor().a *= parentAlpha * getColor().a;

		// Remember the blend functions so they can be restored after the renderer changes them.
		int blendSrcFunc = batch.getBlendSrcFunc();
		int blendDstFunc = batch.getBlendDstFunc(), blendSrcFuncAlpha = batch.getBlendSrcFuncAlpha(), blendDstFuncAlpha = batch.getBlendDstFuncAlpha();
		
		skeleton.setPosition(getX(align),getY(align));
		skeleton.updateWorldTransform();

		if (clip) {
			// Flushes sprites already queued so they are not cut by the scissor.
			batch.flush();
			// clipBegin pushes no scissor for an empty area, such as a zero size; nothing is drawn then.
			if (clipBegin()) {
				// The PolygonSpriteBatch overload is used when the batch supports it; otherwise
				// the plain Batch overload is used.
				if(batch instanceof PolygonSpriteBatch)renderer.draw((PolygonSpriteBatch)batch, skeleton);
				else renderer.draw(batch, skeleton);
				// Flushes while the scissor is still active, so the skeleton is drawn clipped
				// before clipEnd removes it.
				batch.flush();
				clipEnd();
			}
		} else {
			if(batch instanceof PolygonSpriteBatch)renderer.draw((PolygonSpriteBatch)batch, skeleton);
			else renderer.draw(batch, skeleton);
		}

		batch.setBlendFunctionSeparate(blendSrcFunc, blendDstFunc, blendSrcFuncAlpha, blendDstFuncAlpha);
		color.a = oldAlpha;
	}
}
