/*
 * Shows the game-over panel that offers a continue through a rewarded video, or a replay. Creation
 * loads the layout, and when performance is at least 1 also two Spine skeletons. It logs a
 * level_fail event and plays the game-over sound. A timed action sequence fades in the intro and
 * then runs a five-second countdown. The countdown drives the time label and, at zero, fades out
 * the continue button. A watched video restores three lives and closes the panel. Replay swaps in
 * a new game screen and shows an interstitial. dispose unloads the assets once.
 */
package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.action.MyActions;
import com.qs.assets.AssetsValues;
import com.qs.assets.MyAssets;
import com.qs.listener.ShadowClickListener;
import com.qs.listener.ShadowClickListener3Group;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.qs.utils.global.GlobalSkeletonRenderer;
import com.qs.utils.global.GlobalViewPort;
import com.qs.utils.spine.SkeletonActor2;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.data.FlurryData;
import com.alvezo.minipool.pool8ball.engine.GameStateData;
import com.alvezo.minipool.pool8ball.screen.BlackBackUtils;
import com.alvezo.minipool.pool8ball.screen.GameScreen;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;

public class ContinueView4 extends ContinueViewBase {
	// 搞自己的assets，方便卸载
	private final String uipath1 = "ccs/game/continuePanel4.json";
	private final String spine1 = "spine3/continue1.skel";
	private final String spine2 = "spine3/continue2.skel";

	boolean lazyload = true;
	boolean unloaded = false;

	/**
	 * Seconds left to continue; the last action in the sequence counts it down and the time_left
	 * action reads it.
	 */
	float continue_time = 5;
	private SkeletonActor2 mySpineActor2;

	public ContinueView4(final int score) {
		// 资源导入
		if (lazyload) {
			unloaded = false;
			MyAssets.getManager().load(uipath1, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
			// Every later Spine use and unload checks the same performance condition, so these
			// must stay in step.
			if (AssetsValues.performance >= 1) {
				MyAssets.getManager().load(spine1, SkeletonData.class);
				MyAssets.getManager().load(spine2, SkeletonData.class);
			}
			MyAssets.getManager().finishLoading();
		}
		//flurry
		PoolGame.getGame().platformAll.doodleHelper.flurry("Level" +
				FlurryData.instance.getLevelRange()+"",
				"level_fail",PoolGame.getGame().gameid+"");

		{
			SoundPlayer.instance.playsound("sounds/GameOver_Show.ogg");
		}
		// 资源生成及加载
		Group root = MyAssets.getManager().get(uipath1, ManagerUIEditor.class).createGroup();
		addActor(root);
		// init begin

		final Actor background = root.findActor("background");
		background.setOrigin(Align.center);
		background.setTouchable(Touchable.enabled);
		background.setScale(GlobalViewPort.getShipeiExtendViewport().getModScale());
		// init end

		
		if (AssetsValues.performance >= 1) {
			SkeletonData skeletonData = MyAssets.getManager().get(spine1, SkeletonData.class);
			final SkeletonActor2 mySpineActor1 = new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(), skeletonData);
			mySpineActor1.animationState.setAnimation(0, "animation", false);
			mySpineActor1.act(0);// 适用于mySpineActor1,mySpineActor2是不适用act的，以下手段非一般手段
			mySpineActor1.animationState.clearTrack(0);// 那句act是制造瞬间播放待机动画，pose。通常是没clearTrack；

			SkeletonData skeletonData2 = MyAssets.getManager().get(spine2, SkeletonData.class);
			mySpineActor2 = new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(), skeletonData2);
			// Hidden until the timed sequence fades it in 0.7 s after creation.
			mySpineActor2.getColor().a = 0;

			// Each time "animation" completes it is started again, which loops it. The restart
			// goes through Actions.run, so it happens on the actor's next act rather than inside
			// the animation callback. The loop ends after its current pass once the countdown
			// clears the listeners below one second.
			mySpineActor2.animationState.addListener(new AnimationState.AnimationStateAdapter() {

				@Override
				public void complete(AnimationState.TrackEntry entry) {
					if (entry.getAnimation().getName().equals("animation")) {
						mySpineActor2.addAction(Actions.run(new Runnable() {
							@Override
							public void run() {
								mySpineActor2.animationState.setAnimation(0, "animation", false);
							}
						}));
					}
				}
			});

			// Both Spine actors take continue_back's place in draw order, and the static image is
			// then removed.
			root.findActor("continue_back").getParent().addActorBefore(root.findActor("continue_back"), mySpineActor1);
			root.findActor("continue_back").getParent().addActorBefore(root.findActor("continue_back"), mySpineActor2);
			root.findActor("continue_back").remove();

			// Starts the first animation at 0.2 s and the second at 0.7 s.
			addAction(Actions.sequence(Actions.delay(0.2f), Actions.run(new Runnable() {
				@Override
				public void run() {
					mySpineActor1.animationState.setAnimation(0, "animation", false);
				}
			}), Actions.delay(0.5f), Actions.run(new Runnable() {
				@Override
				public void run() {
					mySpineActor2.animationState.setAnimation(0, "animation", false);
								}
			})));

		}

		(root.findActor("button_replay")).setTouchable(Touchable.enabled);
		(root.findActor("button_replay")).addListener(new ShadowClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Runs after the black overlay when performance is at least 1, otherwise at once.
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						PoolGame.getGame().setScreen(GameScreen.initGameScreen());
						//flurry
						PoolGame.getGame().platformAll.doodleHelper.flurry("Level" +
								FlurryData.instance.getLevelRange()+"",
								"level_retry",""+PoolGame.getGame().gameid);
						PoolGame.getGame().platformAll.doodleHelper.showInterstitial();

						{
							SoundPlayer.instance.stopsound("sounds/GameOver_Show.ogg");
						}
					}
				};
				if (AssetsValues.performance >= 1) {
					try {
						getStage().addActor(BlackBackUtils.blackonActor(getStage().getWidth(), getStage().getHeight(),runnable));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					runnable.run();
				}
							}
		});

		root.findActor("button_continue_dark");
		final Group button_continue = root.findActor("button_continue");
		// Evaluated every frame and never finishes: the button shows when a rewarded video is
		// ready or the network is connected.
		button_continue.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				if (PoolGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo")
						|| PoolGame.getGame().platformAll.doodle.isNetworkConnected()) {
					button_continue.setVisible(true);
				} else {
					button_continue.setVisible(false);
				}
				return false;
			}
		});

		button_continue.addListener(new ShadowClickListener3Group() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A click while no video is ready only hides the ready marker; the continue itself
				// happens in the callback passed to showVideoAds.
				if (PoolGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo")) {
					Runnable runnable = new Runnable() {

						@Override
						public void run() {
							//flurry
							PoolGame.getGame().platformAll.doodleHelper.flurry("Ads","ads_continue",1+"");

							// Three lives, a flag for the add-life animation, and status idle let
							// play resume before the panel removes itself.
							GameStateData.instance.life = 3;
							GameStateData.instance.addLifeAnimJumpThree = true;
							GameStateData.instance.status = "idle";
							ContinueView4.this.remove();
							ContinueView4.this.dispose();
						}
					};
					PoolGame.getGame().platformAll.doodleHelper.showVideoAds("rewardedVideo", runnable);

					{
						SoundPlayer.instance.stopsound("sounds/GameOver_Show.ogg");
					}

				} else {
					button_continue.findActor("button_continue_ready").setVisible(false);
				}
			}
		});

		// 画个圈
		Actor r = button_continue.findActor("button_continue_round");
		r.setOrigin(Align.center);
		// A negative angle spins the ring clockwise, one turn every two seconds.
		r.addAction(Actions.forever(Actions.rotateBy(-360, 2)));

		final Label time_left = root.findActor("time_left");
		final float oldscale = time_left.getFontScaleX();
		time_left.addAction(new Action() {
			// Starts equal to floor(5), so nothing fires until time drops below 5. Example: at
			// 4.98 the floor becomes 4, so the tick sound plays, the label pulses and shows 4. The
			// label later shows 3, 2, 1 and 0.
			int floor = 5;

			@Override
			public boolean act(float delta) {
				int newfloor = MathUtils.floor(continue_time);

				if (newfloor != floor) {

					{
						SoundPlayer.instance.playsound("sounds/CountDown_Show.ogg");
					}

					floor = newfloor;
					// Pulse: jumps to half size, grows to 1.8× in 0.23 s, then settles to normal
					// size in 0.37 s.
					SequenceAction b = Actions.sequence(MyActions.labelScaleTo(oldscale * 0.5f, oldscale * 0.5f, 0, Interpolation.linear),
							MyActions.labelScaleTo(oldscale * 1.8f, oldscale * 1.8f, 0.23f, Interpolation.linear),
							MyActions.labelScaleTo(oldscale * 1f, oldscale * 1f, 0.37f, Interpolation.slowFast));
					time_left.addAction(b);
					time_left.setText(newfloor);
				}
				return false;
			}
		});
		if (AssetsValues.performance >= 1) {
			// Kept transparent until the sequence pops it in at 1.0 s.
			time_left.getColor().a = 0;
		}

		// Timeline: at 0.7 s the second Spine actor fades in over 0.3 s. At 1.0 s the label pops
		// in. From 1.8 s the countdown runs. postRunnable defers each step to the start of the
		// next frame.
		addAction(Actions.sequence(Actions.delay(0.7f), Actions.run(new Runnable() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						if (mySpineActor2 != null) {
							mySpineActor2.addAction(Actions.alpha(1, 0.3f));
						}
					}
				});
			}
		}), Actions.delay(0.3f), Actions.run(new Runnable() {
			public void run() {
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						if (AssetsValues.performance >= 1) {
							time_left.setFontScale(0.5f);
							time_left.addAction(Actions
									.parallel(Actions.sequence(MyActions.labelScaleTo(oldscale * 1.8f, oldscale * 1.8f, 0.23f, Interpolation.linear),
											MyActions.labelScaleTo(oldscale * 1f, oldscale * 1f, 0.37f, Interpolation.slowFast)), Actions.alpha(1, 0.3f)));
						}
					}
				});
			}
		}), Actions.delay(0.8f), new Action() {
			@Override
			public boolean act(float delta) {
						continue_time -= delta;
						// Returning true ends the sequence, so this runs once at zero; time is
						// clamped so the label shows 0.
						if (continue_time < 0) {
							continue_time = 0;
							button_continue.setTouchable(Touchable.disabled);
							button_continue.addAction(Actions.alpha(0, 0.3f));
							return true;
						} else if (continue_time < 1 && mySpineActor2 != null) {
							// Clearing listeners stops further restarts of the looping animation.
							mySpineActor2.animationState.clearListeners();
				}
				return false;
			}
		}));

	}

	public void dispose() {
		if (lazyload) {
			// Unloads only once; the spine unloads reuse the load-time performance check.
			if (unloaded == false) {
				unloaded = true;
				MyAssets.getManager().unload(uipath1);
				if (AssetsValues.performance >= 1) {
					MyAssets.getManager().unload(spine1);
					MyAssets.getManager().unload(spine2);
					}
			}
		}
	}
}
