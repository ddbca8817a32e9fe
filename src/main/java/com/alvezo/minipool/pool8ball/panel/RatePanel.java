/*
 * Shows the rating prompt dialog from a layout asset, plus two spine skeletons when
 * AssetsValues.performance is at least 1. In that case the static "star" and "pic_rate" actors are
 * replaced with animated skeleton actors. The rate button records that the prompt was shown and
 * asks the platform to open rating, while close only hides. All loaded assets are unloaded once by
 * dispose, called from onclose or posted by finalize.
 */
package com.alvezo.minipool.pool8ball.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.assets.AssetsValues;
import com.qs.assets.MyAssets;
import com.qs.listener.ShadowClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.qs.utils.global.GlobalSkeletonRenderer;
import com.qs.utils.spine.SkeletonActor2;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.data.LevelData;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;

public class RatePanel extends Panel implements Disposable {
	private final String uipath = "ccs/menu/ratePanel.json";

	boolean lazyload = true;
	boolean unloaded = false;
	
	private final String spinepath1 = "spine/rate.skel";
	/**
	 * This second skeleton path, like spinepath1, is loaded and unloaded only at performance 1 or
	 * above.
	 */
	String xian = "spine3/rate2.skel";
	

	private final ManagerUIEditor ccs;
	public RatePanel(boolean force) {
		super(force);
		if (lazyload) {
			unloaded = false;
			MyAssets.getManager().load(uipath, ManagerUIEditor.class,
					new ManagerUILoader.ManagerUIParameter("ccs/"));
			// dispose repeats this test, so it unloads the same assets that were loaded only while
			// AssetsValues.performance keeps its value.
			if (AssetsValues.performance >= 1) {
				MyAssets.getManager().load(spinepath1, SkeletonData.class);
				MyAssets.getManager().load(xian, SkeletonData.class);
			}
			MyAssets.getManager().finishLoading();
		}
		ccs =  MyAssets.getManager().get(uipath);
		Group maingroup = ccs.createGroup();
		maindia.addActor(maingroup);
		// Making the background touchable lets it catch taps that miss the buttons, rather than
		// letting them reach actors behind the dialog.
		maingroup.findActor("background").setTouchable(Touchable.enabled);
		maingroup.findActor("button_close").setTouchable(Touchable.enabled);
		maingroup.findActor("button_close").addListener(new ShadowClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
				hide();
				super.clicked(event, x, y);
			}

		});
		
		((Label) maingroup.findActor("text_rate")).setText("Enjoy Pool Tour?\nIf you find this game fun, please give us 5 stars\nwhich will encourage us to make it better.");
		maingroup.findActor("button_rate").setTouchable(Touchable.enabled);
		maingroup.findActor("button_rate").addListener(new ShadowClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
				hide();
				// The prompt is recorded as shown before the platform rate call runs.
				LevelData.instance.rateShowed();
				PoolGame.getGame().platformAll.doodle.rate();
				super.clicked(event, x, y);
			}

		});
		
		
		if (AssetsValues.performance >= 1) {
			
			// The static star picture gives way to the animated skeleton added below.
			maingroup.findActor("star").remove();

			SkeletonData skeletonData = MyAssets.getManager().get(spinepath1);
			final SkeletonActor2 rateSpineActor = new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(),skeletonData);
			// These are coordinates inside maingroup, not taken from any layout actor.
			rateSpineActor.setPosition(640, 445);
			rateSpineActor.setTouchable(Touchable.disabled);
			maingroup.addActor(rateSpineActor);
			// Animation "1" plays once; when it completes, track 0 switches to "2" looping.
			// Completions of "2" match nothing, so the loop continues.
			rateSpineActor.animationState.addListener(new AnimationState.AnimationStateAdapter() {
				@Override
				public void complete(AnimationState.TrackEntry entry) {
					if (entry.getAnimation().getName().equals("1")) {
						rateSpineActor.animationState.setAnimation(0, "2", true);
					}
				}

			});
			// After a 0.3 second delay this starts animation "1"; act returns true, so it runs
			// once and the sequence ends.
			rateSpineActor.addAction(Actions.sequence(Actions.delay(0.3f), new Action() {

				@Override
				public boolean act(float delta) {
					rateSpineActor.animationState.setAnimation(0, "1", false);
					return true;
				}

			}));
			
		}

		if (AssetsValues.performance >= 1) {
			// The skeleton is wrapped in a group so that it can be centred on pic_rate and scaled
			// 0.9 by 0.7 as one unit.
			SkeletonData skeletonData1 = MyAssets.getManager().get(xian, SkeletonData.class);
			SkeletonActor2 actor1 = new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(), skeletonData1);
			Group group=new Group();
			group.addActor(actor1);
			// The wrapper group has size 0, so centre alignment subtracts nothing and its origin
			// lands on pic_rate's centre.
			group.setPosition(maingroup.findActor("pic_rate").getX(Align.center), 
					maingroup.findActor("pic_rate").getY(Align.center), Align.center);
			actor1.animationState.setAnimation(0, "animation2", true);
			group.setScale(0.9f, 0.7f);
			// Inserting before pic_rate in the same parent keeps its draw order; pic_rate is read
			// for position first and removed only afterwards.
			maingroup.findActor("pic_rate").getParent().addActorBefore
			(maingroup.findActor("pic_rate"), group);
			maingroup.findActor("pic_rate").remove();
		}
		
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// The assets are unloaded on the render thread, not on the finalizer's.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				dispose();
			}
		});
	}
	
	@Override
	public synchronized void dispose() {
		if (lazyload && !unloaded) {
			unloaded = true;
			MyAssets.getManager().unload(uipath);
			if (AssetsValues.performance >= 1) {
				MyAssets.getManager().unload(spinepath1);
				MyAssets.getManager().unload(xian);
			}
		}
	}
	
	@Override
	protected void onclose() {
		// Closing the dialog unloads its assets; the unloaded flag keeps a later finalize from
		// unloading them again.
		dispose();
	}
}
