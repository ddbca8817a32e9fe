/*
 * Builds a cue stick actor 30 units wide from one of three effect kinds: a picture taken from a
 * shared layout, a looping spine skeleton, or a texture. The last two can add a particle effect at
 * mid-height. Each asset loaded synchronously is recorded in tounload, and dispose unloads them
 * all once. For kinds 1 and 2 the children move into an inner group scaled 1.25 about its centre.
 * Any other effectType leaves the actor empty, and the actor never takes touch input.
 */
package com.alvezo.minipool.pool8ball.panel;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.actor.MyParticleActor;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.qs.utils.global.GlobalSkeletonRenderer;
import com.qs.utils.spine.SkeletonActor2;

public class StickActor extends Group implements Disposable {

	/**
	 * This stays null unless a kind 1 or 2 stick was given a particle path.
	 */
	public MyParticleActor particleActor;
	boolean lazyload = true;
	boolean unloaded = false;
	/**
	 * Holds every asset path this actor loaded, so dispose unloads exactly those.
	 */
	Array<String> tounload = new Array<String>();

	//效果类型:0=cocos图片，1=spine，2=图片
	public StickActor(String aniName, String pictureName, int effectType, float stickHeight) {
		// Kind 0 ignores stickHeight and takes its height from the picture.
		if (effectType == 0) {
			initCocosFile(aniName, pictureName);
		} else if (effectType == 1) {
			initSpineEffect(aniName, pictureName, stickHeight);

			Group maingroup = new Group();
			maingroup.setSize(30, stickHeight);
			maingroup.setOrigin(Align.center);
			// Moving children from last to first, each inserted at index 0, keeps their order.
			// With [stick, particle], i=1 gives [particle] and i=0 gives [stick, particle].
			for (int i = getChildren().size - 1; i >= 0;i--)
				maingroup.addActorAt(0, getChild(i));
			// Example: with stickHeight 200, the outer size is 37.5 by 250. maingroup, 30 by 200, is
			// centred at 18.75,125 and scales about its centre to fill it.
			setSize(30*1.25f, stickHeight*1.25f);
			maingroup.setPosition(30*1.25f/2, stickHeight*1.25f/2, Align.center);
			maingroup.setScale(1.25f);
			addActor(maingroup);
		} else if (effectType == 2) {
			initPictureEffect(aniName, pictureName, stickHeight);

			Group maingroup = new Group();
			maingroup.setSize(30, stickHeight);
			maingroup.setOrigin(Align.center);
			for (int i = getChildren().size - 1; i >= 0;i--)
				maingroup.addActorAt(0, getChild(i));
			// Same 1.25 scale-about-centre layout as kind 1: with stickHeight 200, outer 37.5 by
			// 250.
			setSize(30*1.25f, stickHeight*1.25f);
			maingroup.setPosition(30*1.25f/2, stickHeight*1.25f/2, Align.center);
			maingroup.setScale(1.25f);
			addActor(maingroup);
		}
		setTouchable(Touchable.disabled);
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * The picture comes from the named actor in a shared layout. The stick height is that
	 * picture's height, not stickHeight.
	 */
	private void initCocosFile(String path, String pictureName) {
		if (lazyload) {
			unloaded = false;
			MyAssets.getManager().load(path, ManagerUIEditor.class,
					new ManagerUILoader.ManagerUIParameter("ccs/"));
			tounload.add(path);
			MyAssets.getManager().finishLoading();
		}
		// A fresh group is built from the layout only to reuse the named picture's drawable.
		Group maingroup = ((ManagerUIEditor) MyAssets.getManager().get(path)).createGroup();
		Image pic = new Image(((Image) maingroup.findActor(pictureName)).getDrawable());
		// Aligning the bottom at x=15 centres the picture in the 30-unit width, standing on y=0.
		pic.setPosition(15, 0, Align.bottom);
		addActor(pic);
		// The picture's own height becomes the stick height.
		setSize(30, pic.getHeight());
	}

	private void initSpineEffect(String path, String particlepath, float stickHeight) {
		if (lazyload) {
			unloaded = false;
			MyAssets.getManager().load(path, SkeletonData.class);
			tounload.add(path);
			// For the spine kind the particle path is optional.
			if (particlepath != null) {
				MyAssets.getManager().load(particlepath, ParticleEffect.class);
				tounload.add(particlepath);
			}
			MyAssets.getManager().finishLoading();
		}
		setSize(30, stickHeight);
		SkeletonData stickData = MyAssets.getManager().get(path, SkeletonData.class);
		SkeletonActor2 stickActor = new SkeletonActor2 (GlobalSkeletonRenderer.getSkeletonRenderer(), stickData);
		// The skeleton's first animation plays on loop, so the skeleton data must hold at least
		// one animation.
		Animation a = stickActor.skeleton.getData().getAnimations().get(0); //获取动画名称
		String animationName = a.getName();
		stickActor.animationState.setAnimation(0, animationName, true);
		stickActor.setPosition(15, 0, Align.bottom);
		addActor(stickActor);
		if (particlepath != null) {
			ParticleEffect particle = new ParticleEffect(MyAssets.getManager().get(particlepath, ParticleEffect.class));
			particleActor = new MyParticleActor(particle);
			// The particle sits at the horizontal centre, halfway up the stick.
			particleActor.setPosition(15, stickHeight / 2);
			addActor(particleActor);
		}
	}

	private void initPictureEffect (String path, String particlepath, float stickHeight) {
		if (lazyload) {
			unloaded = false;
			// The texture is loaded with the layout loader's shared texture parameters.
			MyAssets.getManager().load(path, Texture.class, ManagerUILoader.textureParameter);
			tounload.add(path);
			MyAssets.getManager().load(particlepath, ParticleEffect.class);
			tounload.add(particlepath);
			MyAssets.getManager().finishLoading();
		}
		setSize(30, stickHeight);
		Texture t = MyAssets.getManager().get(path, Texture.class);
		Image i = new Image(t);
		i.setPosition(15, 0, Align.bottom);
		addActor(i);

		if (particlepath != null) {
			ParticleEffect particle = new ParticleEffect(MyAssets.getManager().get(particlepath, ParticleEffect.class));
			particleActor = new MyParticleActor(particle);
			particleActor.setPosition(15, stickHeight / 2);
			addActor(particleActor);
		}

	}

	@Override
	public void dispose() {
		// The flag makes repeated calls unload nothing more.
		if (lazyload && !unloaded) {
			unloaded = true;
			for (String a : tounload)
				MyAssets.getManager().unload(a);
		}
	}
}
