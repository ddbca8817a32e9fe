/*
 * Draws the overlay for the pool game: feedback text, combo counters, flying life icons,
 * ball-removal trails and the end-of-level countdown that turns lives into score. The constructor
 * loads its layout, particle effects and Spine skeletons and blocks until they are ready. The
 * richer assets load only when AssetsValues.performance is at least 1, and dispose unloads the
 * same set. Each frame, act polls one-shot flags in the shared GameStateData singleton, clears
 * each one, and calls the matching show or anim method. Several of those animations write back
 * into GameStateData or call GameLogicsSystem for score, entity removal and the win, so when their
 * callbacks run matters.
 */
package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.action.BezierInterpolation;
import com.qs.action.MyActions;
import com.qs.actor.MyParticleActor;
import com.qs.assets.AssetsValues;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.qs.utils.global.GlobalSkeletonRenderer;
import com.qs.utils.spine.SkeletonActor2;
import com.qs.utils.spine.SkeletonGroup;
import com.alvezo.minipool.pool8ball.PoolBase;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.PoolSetting;
import com.alvezo.minipool.pool8ball.engine.GameEngine;
import com.alvezo.minipool.pool8ball.engine.GameLogicsSystem;
import com.alvezo.minipool.pool8ball.engine.GameStateData;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;

/**
 * Every show method has two branches: a tier-0 branch that tweens alpha and scale on layout
 * images, and a tier-1 branch that plays a named Spine animation on an actor created only at that
 * tier.
 */
public class GameUpView4_2 extends GameUpViewBase {

	/**
	 * The layout is loaded as a ManagerUIEditor with "ccs/" as its parameter; its group holds
	 * every named actor that the constructor later looks up with findActor.
	 */
	private final String uipath1 = "ccs/game/gameUpLayer.json";
	/**
	 * This flag gates both the constructor's load block and dispose's unload block, so loading and
	 * unloading stay paired.
	 */
	boolean lazyload = true;
	/**
	 * Set by the first dispose so a second call skips the unloads; unloading twice would lower the
	 * asset manager's reference counts for assets that other users may still hold.
	 */
	boolean unloaded = false;
	/**
	 * The text skeleton drives textSpineActor, whose animations "excellent", "perfect", "unbelie",
	 * "miss", "clearance" and "get" are played by the show methods.
	 */
	public String spinepath3 = "spine/text.skel";
	private final String spinepath5_tili = "spine/tili.skel";
	private final String spinepath5_tqxs = "spine3/csdaoju.skel";
	private final String spinepath7_djxs = "spine2/tili_hit.skel";
	private final String spinepath8_hitback = "spine2/hitlianji.skel";
	private final String spinepath9_csfk = "spine2/csfk.skel";
	private final String spinepath10_csdjxs = "spine3/csdjxs.skel";
	/**
	 * Loaded on every tier because the ball-click marker in act uses it whatever the performance
	 * value.
	 */
	private final String spinepath11_choice = "spine5/choice.json";
	String effectpath2 = "effect/sd_tw";
	/**
	 * Loaded on every tier because removeBallAnim uses it whenever performance is 0 or more.
	 */
	String effectpath2_1 = "effect2/cstw";
	String effectpath3 = "effect/bao";
	GameEngine gameEngine;
	private Label combo_show_text_number;
	private Label combo_show_text_number_light;
	private Image combo_show_text_hits;
	private Image combo_show_text_hits_light;
	SkeletonActor2 hit_back_status;
	private Group hit_back_group;
	private Image clearance_text;
	private Image clearance_text_light;
	private Image excellent_show_text_excellent;
	private Image excellent_show_text_excellent_light;
	private Image excellent_show_text_perfect;
	private Image excellent_show_text_perfect_light;
	private Image excellent_show_text_unbelie;
	private Image excellent_show_text_unbelie_light;
	private Image miss_text;
	private Image miss_text_light;
	private MyParticleActor caidaiActor;
	private SkeletonActor2 textSpineActor;

	/**
	 * The constructor queues the assets, blocks until they load, mounts the layout, then builds an
	 * additive glow copy next to each text actor so the show methods can animate the pair
	 * together.
	 */
	public GameUpView4_2(GameEngine gameEngine) {
		this.gameEngine = gameEngine;
		if (lazyload) {
			unloaded = false;
			MyAssets.getManager().load(uipath1, ManagerUIEditor.class,
					new ManagerUILoader.ManagerUIParameter("ccs/"));
			MyAssets.getManager().load(effectpath2_1, ParticleEffect.class);
			if (AssetsValues.performance >= 1) {
				MyAssets.getManager().load(spinepath3, SkeletonData.class);
				MyAssets.getManager().load(spinepath5_tili, SkeletonData.class);
				MyAssets.getManager().load(effectpath2, ParticleEffect.class);
				MyAssets.getManager().load(effectpath3, ParticleEffect.class);
				MyAssets.getManager().load(spinepath5_tqxs, SkeletonData.class);
				MyAssets.getManager().load(spinepath7_djxs, SkeletonData.class);
				MyAssets.getManager().load(spinepath8_hitback, SkeletonData.class);
				MyAssets.getManager().load(spinepath9_csfk, SkeletonData.class);
				MyAssets.getManager().load("spine3/caiqiu.skel", SkeletonData.class);
				MyAssets.getManager().load(spinepath10_csdjxs, SkeletonData.class);
			}
			MyAssets.getManager().load(spinepath11_choice, SkeletonData.class);
			// finishLoading blocks until every queued asset is ready; the get calls below depend
			// on that, since the asset manager's get fails for assets that are not loaded yet.
			MyAssets.getManager().finishLoading();
		}

		// The layout group has to be added before the findActor calls, because findActor searches
		// this view's children.
		addActor(((ManagerUIEditor) MyAssets.getManager().get(uipath1)).createGroup());
		findActor("combo_text_group").setTouchable(Touchable.disabled);

		combo_show_text_number = findActor("combo_show_text_number");
		// Alpha 0 keeps the label hidden until showCombo sets it to 1; every text actor below
		// starts the same way.
		combo_show_text_number.setColor(1, 1, 1, 0);
		combo_show_text_number.setTouchable(Touchable.disabled);
		combo_show_text_number.setOrigin(Align.center);
		combo_show_text_number.setAlignment(Align.right, Align.right);

		// Glow copies are drawn with additive blending on top of the original
		combo_show_text_number_light = new Label("1", combo_show_text_number.getStyle()) {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				// The batch's current blend factors are saved so that, after drawing with additive
				// blending, the rest of the stage renders in its previous mode. Each glow class
				// below repeats this pattern.
				int prev = batch.getBlendSrcFunc();
				int prev2 = batch.getBlendDstFunc();

				// SRC_ALPHA and ONE add the glyph colour, scaled by its alpha, onto what is
				// already drawn, which brightens it rather than covering it.
				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				super.draw(batch, parentAlpha);
				batch.setBlendFunction(prev, prev2);
			}

		};
		combo_show_text_number_light.setColor(1, 1, 1, 0);
		combo_show_text_number_light.setTouchable(Touchable.disabled);
		combo_show_text_number_light.setAlignment(Align.right, Align.right);
		combo_show_text_number_light.setOrigin(Align.center);
		// The glow copies the original's size and position and shares its parent, so the two
		// overlap exactly.
		combo_show_text_number_light.setSize(combo_show_text_number.getWidth(), combo_show_text_number.getHeight());
		combo_show_text_number_light.setPosition(combo_show_text_number.getX(), combo_show_text_number.getY());

		// addActorAfter puts the glow right after the original in the parent's child order, so it
		// draws on top.
		combo_show_text_number.getParent().addActorAfter(combo_show_text_number, combo_show_text_number_light);

		combo_show_text_hits = findActor("combo_show_text_hits");
		combo_show_text_hits.setColor(1, 1, 1, 0);
		combo_show_text_hits.setOrigin(Align.center);
		combo_show_text_hits.setTouchable(Touchable.disabled);
		combo_show_text_hits_light = new Image(combo_show_text_hits.getDrawable()) {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				int prev = batch.getBlendSrcFunc();
				int prev2 = batch.getBlendDstFunc();

				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				super.draw(batch, parentAlpha);
				batch.setBlendFunction(prev, prev2);
			}

		};

		combo_show_text_hits_light.setColor(1, 1, 1, 0);
		combo_show_text_hits_light.setOrigin(Align.center);
		combo_show_text_hits_light.setTouchable(Touchable.disabled);
		combo_show_text_hits_light.setSize(combo_show_text_hits.getWidth(), combo_show_text_hits.getHeight());
		combo_show_text_hits_light.setPosition(combo_show_text_hits.getX(), combo_show_text_hits.getY());

		combo_show_text_hits.getParent().addActorAfter(combo_show_text_hits, combo_show_text_hits_light);

		// The hit-back skeleton exists only on tier 1 and above; on tier 0 hit_back_group stays
		// null, and showCombo checks the same condition before it touches the group.
		if (AssetsValues.performance >= 1) {
			SkeletonData data1 = MyAssets.getManager().get(spinepath8_hitback);
			hit_back_status = new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(), data1);

			hit_back_group = new Group();
			hit_back_group.addActor(hit_back_status);
			// The group sits 20 units left of the centre of the "hits" image.
			hit_back_group.setPosition(combo_show_text_hits.getX(Align.center) - 20,
					combo_show_text_hits.getY(Align.center));
			// The group is hidden when the "animation" track completes, so it is visible only
			// during each combo burst.
			hit_back_status.animationState.addListener(new AnimationState.AnimationStateAdapter() {
				@Override
				public void complete(AnimationState.TrackEntry trackEntry) {
					if (trackEntry.getAnimation().getName().equals("animation")) {
						hit_back_group.setVisible(false);
					}
				}
			});
			hit_back_group.setVisible(false);
			hit_back_group.setTouchable(Touchable.disabled);
			// addActorBefore places the group behind the number label, so the digits draw over the
			// effect.
			combo_show_text_number.getParent().addActorBefore(combo_show_text_number, hit_back_group);
		}

		clearance_text = findActor("clearance_text");
		clearance_text.setColor(1, 1, 1, 0);
		clearance_text.setTouchable(Touchable.disabled);
		clearance_text_light = new Image(clearance_text.getDrawable()) {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				int prev = batch.getBlendSrcFunc();
				int prev2 = batch.getBlendDstFunc();

				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				super.draw(batch, parentAlpha);
				batch.setBlendFunction(prev, prev2);
			}

		};

		clearance_text_light.setColor(1, 1, 1, 0);
		clearance_text_light.setOrigin(Align.center);
		clearance_text_light.setTouchable(Touchable.disabled);
		clearance_text_light.setSize(clearance_text.getWidth(), clearance_text.getHeight());
		clearance_text_light.setPosition(clearance_text.getX(), clearance_text.getY());

		clearance_text.getParent().addActorAfter(clearance_text, clearance_text_light);

		excellent_show_text_excellent = findActor("excellent_show_text_excellent");
		excellent_show_text_excellent.setColor(1, 1, 1, 0);
		excellent_show_text_excellent.setTouchable(Touchable.disabled);
		excellent_show_text_excellent_light = new Image(excellent_show_text_excellent.getDrawable()) {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				int prev = batch.getBlendSrcFunc();
				int prev2 = batch.getBlendDstFunc();

				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				super.draw(batch, parentAlpha);
				batch.setBlendFunction(prev, prev2);
			}

		};

		excellent_show_text_excellent_light.setColor(1, 1, 1, 0);
		excellent_show_text_excellent_light.setOrigin(Align.center);
		excellent_show_text_excellent_light.setTouchable(Touchable.disabled);
		excellent_show_text_excellent_light.setSize(excellent_show_text_excellent.getWidth(),
				excellent_show_text_excellent.getHeight());
		excellent_show_text_excellent_light.setPosition(excellent_show_text_excellent.getX(),
				excellent_show_text_excellent.getY());

		excellent_show_text_excellent.getParent().addActorAfter(excellent_show_text_excellent,
				excellent_show_text_excellent_light);

		excellent_show_text_perfect = findActor("excellent_show_text_perfect");
		excellent_show_text_perfect.setColor(1, 1, 1, 0);
		excellent_show_text_perfect.setTouchable(Touchable.disabled);
		excellent_show_text_perfect_light = new Image(excellent_show_text_perfect.getDrawable()) {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				int prev = batch.getBlendSrcFunc();
				int prev2 = batch.getBlendDstFunc();

				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				super.draw(batch, parentAlpha);
				batch.setBlendFunction(prev, prev2);
			}

		};

		excellent_show_text_perfect_light.setColor(1, 1, 1, 0);
		excellent_show_text_perfect_light.setOrigin(Align.center);
		excellent_show_text_perfect_light.setTouchable(Touchable.disabled);
		excellent_show_text_perfect_light.setSize(excellent_show_text_perfect.getWidth(),
				excellent_show_text_perfect.getHeight());
		excellent_show_text_perfect_light.setPosition(excellent_show_text_perfect.getX(),
				excellent_show_text_perfect.getY());

		excellent_show_text_perfect.getParent().addActorAfter(excellent_show_text_perfect,
				excellent_show_text_perfect_light);

		excellent_show_text_unbelie = findActor("excellent_show_text_unbelie");
		excellent_show_text_unbelie.setColor(1, 1, 1, 0);
		excellent_show_text_unbelie.setTouchable(Touchable.disabled);
		excellent_show_text_unbelie_light = new Image(excellent_show_text_unbelie.getDrawable()) {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				int prev = batch.getBlendSrcFunc();
				int prev2 = batch.getBlendDstFunc();

				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				super.draw(batch, parentAlpha);
				batch.setBlendFunction(prev, prev2);
			}

		};

		excellent_show_text_unbelie_light.setColor(1, 1, 1, 0);
		excellent_show_text_unbelie_light.setOrigin(Align.center);
		excellent_show_text_unbelie_light.setTouchable(Touchable.disabled);
		excellent_show_text_unbelie_light.setSize(excellent_show_text_unbelie.getWidth(),
				excellent_show_text_unbelie.getHeight());
		excellent_show_text_unbelie_light.setPosition(excellent_show_text_unbelie.getX(),
				excellent_show_text_unbelie.getY());

		excellent_show_text_unbelie.getParent().addActorAfter(excellent_show_text_unbelie,
				excellent_show_text_unbelie_light);

		miss_text = findActor("miss_text");
		miss_text.setColor(1, 1, 1, 0);
		miss_text.setTouchable(Touchable.disabled);
		miss_text_light = new Image(miss_text.getDrawable()) {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				int prev = batch.getBlendSrcFunc();
				int prev2 = batch.getBlendDstFunc();

				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				super.draw(batch, parentAlpha);
				batch.setBlendFunction(prev, prev2);
			}

		};

		miss_text_light.setColor(1, 1, 1, 0);
		miss_text_light.setOrigin(Align.center);
		miss_text_light.setTouchable(Touchable.disabled);
		miss_text_light.setSize(miss_text.getWidth(), miss_text.getHeight());
		miss_text_light.setPosition(miss_text.getX(), miss_text.getY());

		miss_text.getParent().addActorAfter(miss_text, miss_text_light);

		// caidaiActor and textSpineActor are created only here; the show methods use them only in
		// their branches that require performance of 1 or more.
		if (AssetsValues.performance >= 1) {
			ParticleEffect effect = MyAssets.getManager().get(effectpath3);
			caidaiActor = new MyParticleActor(effect, false);
			caidaiActor.setTouchable(Touchable.disabled);
			caidaiActor.setVisible(false);
			// 640,400 lies near the middle of the 1280 by 720 area that act uses for its touch
			// blockers.
			caidaiActor.setPosition(640, 400);
			addActor(caidaiActor);

			SkeletonData data5 = MyAssets.getManager().get(spinepath3);
			textSpineActor = new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(), data5);
			textSpineActor.setPosition(640, 400);
			textSpineActor.setTouchable(Touchable.disabled);
			addActor(textSpineActor);
			// lifespine is not declared in this class, so it is an inherited field; it receives
			// the tili skeleton data.
			lifespine = MyAssets.getManager().get(spinepath5_tili);
		}

	}

	/**
	 * Type 2 shows "excellent", type 3 shows "perfect", and any other value shows the
	 * "unbelievable" text or animation. On tier 0 the text grows to 1.099 in 0.1333 s and settles
	 * back in 0.2 s. Its fade starts after 0.3333 s and lasts 0.5 s, so it is gone at about 0.833
	 * s. The glow drops from alpha 1 to 0.26 and then to 0, and is gone at 0.3333 s.
	 */
	public void showExcellent(int type) {
		if (AssetsValues.performance < 1) {
			SoundPlayer.instance.playsound("sounds/Highlight_Show.ogg");
			Actor actor;
			Actor actor2;
			if (type == 2) {
				actor = excellent_show_text_excellent;
				actor2 = excellent_show_text_excellent_light;
			} else if (type == 3) {
				actor = excellent_show_text_perfect;
				actor2 = excellent_show_text_perfect_light;
			} else {
				actor = excellent_show_text_unbelie;
				actor2 = excellent_show_text_unbelie_light;
			}
			actor.setColor(1, 1, 1, 1);
			actor.setScale(1);
			// clearActions cancels tweens left over from a previous call, so a repeat restarts
			// from scale 1 and alpha 1 instead of mixing two sets of tweens.
			actor.clearActions();

			actor2.setColor(1, 1, 1, 1);
			actor2.setScale(1);
			actor2.clearActions();

			BezierInterpolation bezierIn = new BezierInterpolation(0, 0, 0.638f, 1);
			BezierInterpolation bezierOut = new BezierInterpolation(0.25f, 0, 0.75f, 1);

			// The two actions added to the same actor run in parallel: one scales, and the other
			// waits out the scale time and then fades.
			actor.addAction(Actions.sequence(Actions.scaleTo(1.099f, 1.099f, 0.1333f, bezierIn),
					Actions.scaleTo(1, 1, 0.6f * 1 / 3f, bezierOut)));

			actor.addAction(Actions.sequence(Actions.delay(0.1333f), Actions.delay(0.6f * 1 / 3),
					Actions.alpha(0, 1.5f * 1 / 3, Interpolation.slowFast)));

			actor2.addAction(Actions.sequence(Actions.scaleTo(1.197f, 1.197f, 0.1333f, bezierIn),
					Actions.scaleTo(1, 1, 0.6f * 1 / 3f, bezierOut)));
			actor2.addAction(Actions.sequence(Actions.alpha(0.26f, 0.1333f, bezierIn),
					Actions.alpha(0, 0.6f * 1 / 3, bezierOut)));
		} else {
			// reset followed by start restarts the confetti from its beginning, even if an earlier
			// burst is still playing.
			caidaiActor.setVisible(true);
			caidaiActor.getParticleEffect().reset();
			caidaiActor.getParticleEffect().start();
			if (type == 2) {
				textSpineActor.animationState.setAnimation(0, "excellent", false);
				SoundPlayer.instance.playsound("sounds1/excellent.ogg");
			} else if (type == 3) {
				textSpineActor.animationState.setAnimation(0, "perfect", false);
				SoundPlayer.instance.playsound("sounds1/perfect-01.ogg");
			} else {
				textSpineActor.animationState.setAnimation(0, "unbelie", false);
				SoundPlayer.instance.playsound("sounds1/unbelievable-02.ogg");
			}
			SoundPlayer.instance.playsound("sounds2/Highlight_Show.ogg");
		}

	}

	/**
	 * On tier 0 the miss text fades from full alpha over 1 s; on higher tiers the "miss" animation
	 * replaces that fade. Neither branch plays a sound.
	 */
	public void showMiss() {
		if (AssetsValues.performance < 1) {
			miss_text.setColor(1, 1, 1, 1);
			miss_text.clearActions();
			miss_text.addAction(Actions.alpha(0, 1, Interpolation.slowFast));
		} else {
			textSpineActor.animationState.setAnimation(0, "miss", false);
		}
	}

	public void showClear() {
		if (AssetsValues.performance < 1) {
			clearance_text.setColor(1, 1, 1, 1);
			clearance_text.clearActions();
			clearance_text.addAction(Actions.alpha(0, 1, Interpolation.slowFast));

		} else {
			textSpineActor.animationState.setAnimation(0, "clearance", false);
		}
	}

	/**
	 * On tier 1 textSpineActor is moved to 640,360 and is not moved back, so later text animations
	 * also play at that height.
	 */
	public void showGet() {
		if (AssetsValues.performance < 1) {
			clearance_text.setColor(1, 1, 1, 1);
			clearance_text.clearActions();
			clearance_text.addAction(Actions.alpha(0, 1, Interpolation.slowFast));

		} else {
			textSpineActor.setPosition(640, 360);
			textSpineActor.animationState.setAnimation(0, "get", false);
		}
	}

	/**
	 * Runs on every tier. The number label is scaled through MyActions.labelScaleTo rather than
	 * the actor scale, because a Label renders through its font scale. The number's glow flashes
	 * at alpha 1 before fading, while the image glows peak at 0.26.
	 */
	public void showCombo(int combo) {
		combo_show_text_number.setColor(1, 1, 1, 1);
		// Appending "" turns the count into text, so 5 becomes "5" on both the label and its glow.
		combo_show_text_number.setText(combo + "");
		// The font scale is reset to its base before the tween, so a combo shown while an earlier
		// one is still animating does not start from a stretched size.
		combo_show_text_number.setFontScale(0.243f);
		combo_show_text_number.clearActions();

		combo_show_text_number_light.setColor(1, 1, 1, 1);
		combo_show_text_number_light.setText(combo + "");
		combo_show_text_number_light.setFontScale(0.243f);
		combo_show_text_number_light.clearActions();

		combo_show_text_hits.setColor(1, 1, 1, 1);
		combo_show_text_hits.setScale(1);
		combo_show_text_hits.clearActions();

		combo_show_text_hits_light.setColor(1, 1, 1, 1);
		combo_show_text_hits_light.setScale(1);
		combo_show_text_hits_light.clearActions();

		BezierInterpolation bezierIn = new BezierInterpolation(0, 0, 0.638f, 1);
		BezierInterpolation bezierOut = new BezierInterpolation(0.25f, 0, 0.75f, 1);

		combo_show_text_number.addAction(Actions.sequence(MyActions.labelScaleTo(1.197f, 1.197f, 0.1333f, bezierIn),
				MyActions.labelScaleTo(1, 1, 0.6f * 1 / 3, bezierOut)));

		combo_show_text_number.addAction(Actions.sequence(Actions.delay(0.1333f), Actions.delay(0.6f * 1 / 3),
				Actions.alpha(0, 1.5f * 1 / 3, Interpolation.slowFast)));

		combo_show_text_number_light
				.addAction(Actions.sequence(MyActions.labelScaleTo(1.197f, 1.197f, 0.1333f, bezierIn),
						MyActions.labelScaleTo(1, 1, 0.6f * 1 / 3, bezierOut)));
		combo_show_text_number_light.addAction(Actions.sequence(Actions.alpha(1, 0.1333f, bezierIn),
				Actions.alpha(0, 0.6f * 1 / 3, bezierOut)));

		combo_show_text_hits.addAction(Actions.sequence(Actions.scaleTo(1.099f, 1.099f, 0.1333f, bezierIn),
				Actions.scaleTo(1, 1, 0.6f * 1 / 3, bezierOut)));

		combo_show_text_hits.addAction(Actions.sequence(Actions.delay(0.1333f), Actions.delay(0.6f * 1 / 3),
				Actions.alpha(0, 1.5f * 1 / 3, Interpolation.slowFast)));

		combo_show_text_hits_light.addAction(Actions.sequence(Actions.scaleTo(1.197f, 1.197f, 0.1333f, bezierIn),
				Actions.scaleTo(1, 1, 0.6f * 1 / 3, bezierOut)));
		combo_show_text_hits_light.addAction(Actions.sequence(Actions.alpha(0.26f, 0.1333f, bezierIn),
				Actions.alpha(0, 0.6f * 1 / 3, bezierOut)));

		// The effect behind the number exists only on tier 1, matching the constructor's check,
		// and it hides itself when its animation completes.
		if (AssetsValues.performance >= 1) {
			hit_back_group.setVisible(true);
			hit_back_status.animationState.setAnimation(0, "animation", false);
		}
	}

	/**
	 * stageToLocalCoordinates rewrites the caller's vector in place, so p1 holds local coordinates
	 * afterwards, even on tier 0, where nothing is drawn.
	 */
	public void addHandAnim(Vector2 p1) {
		stageToLocalCoordinates(p1);
		if (AssetsValues.performance >= 1) {
			SkeletonData data4 = MyAssets.getManager().get(spinepath9_csfk);
			SkeletonActor2 spineActor = new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(), data4);
			Group actor2 = new Group();
			actor2.addActor(spineActor);
			actor2.setPosition(p1.x, p1.y);
			spineActor.animationState.setAnimation(0, "animation", false);
			actor2.setScale(0.625f);
			addActor(actor2);
		}

	}

	/**
	 * A copy of the mid view's life icon flies from p1 to lifeX, lifeY at 750 units per second; a
	 * distance of 375 takes 0.5 s. On tier 1 and above a particle trail follows it and a hit
	 * skeleton plays at the start point. When the icon lands it is hidden, lifeAdd is set, and the
	 * icon is removed.
	 */
	public void addLifeAnim(Vector2 p1) {

		stageToLocalCoordinates(p1);
		ParticleEffect effect = null;
		if (AssetsValues.performance >= 1) {
			ParticleEffect new_par = MyAssets.getManager().get(effectpath2);
			// Each flight builds its own ParticleEffect from the cached asset, so simultaneous
			// trails keep separate emitter state.
			effect = new ParticleEffect(new_par);
		}

		if (AssetsValues.performance >= 1) {
			SkeletonData data4 = MyAssets.getManager().get(spinepath7_djxs);
			SkeletonActor2 spineActor = new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(), data4);
			Group actor2 = new Group();
			actor2.addActor(spineActor);
			actor2.setPosition(p1.x, p1.y);
			spineActor.animationState.setAnimation(0, "animation", false);
			actor2.setScale(1f);
			addActor(actor2);
		}

		Image actor = new Image(GameStateData.instance.gameMidView.life.getDrawable());
		actor.setPosition(p1.x, p1.y, Align.center);

		if (AssetsValues.performance >= 1) {
			if (effect != null) {
				addActor(new MyParticleActor(effect) {
					@Override
					public void act(float delta) {
						super.act(delta);
						// Each frame the trail snaps to the icon's centre, and it removes itself
						// once the icon's sequence has hidden it.
						setPosition(actor.getX(Align.center), actor.getY(Align.center));
						if (!actor.isVisible())
							remove();
					}
				});
			}
		}

		addActor(actor);

		// p1 is already in local coordinates here, so the distance and the duration, distance /
		// 750, are measured in this view's space.
		float distance = p1.dst(GameStateData.instance.lifeX, GameStateData.instance.lifeY);

		actor.addAction(Actions.sequence(
				Actions.moveToAligned(GameStateData.instance.lifeX, GameStateData.instance.lifeY, Align.center,
						distance / 750),
				Actions.visible(false), Actions.run(new java.lang.Runnable() {
					@Override
					public void run() {
						// lifeAdd is raised only after the icon arrives, so other code watching it
						// reacts when the icon lands.
						GameStateData.instance.lifeAdd = true;
					}
				}), Actions.removeActor()));
	}

	/**
	 * An invisible actor carries a particle trail from p1 to p2 at 750 units per second. On
	 * arrival it removes the pending entity, plays a sound, spawns a burst at p2 and adds the item
	 * score. One second later it calls onWin if no balls remain. Both vectors are converted in
	 * place.
	 */
	public void removeBallAnim(Vector2 p1, Vector2 p2) {
		stageToLocalCoordinates(p1);
		stageToLocalCoordinates(p2);

		ParticleEffect effect = null;
		// The threshold here is 0, not 1, which matches effectpath2_1 being loaded on every tier.
		if (AssetsValues.performance >= 0) {
			ParticleEffect new_par = MyAssets.getManager().get(effectpath2_1);
			effect = new ParticleEffect(new_par);
		}
		// A bare Actor has zero size, so aligning it to its centre leaves x and y unchanged, and
		// getX(Align.center) gives the point the trail should follow.
		Actor actor = new Actor();

		if (AssetsValues.performance >= 0) {
			if (effect != null) {
				addActor(new MyParticleActor(effect) {
					@Override
					public void act(float delta) {
						super.act(delta);
						setPosition(actor.getX(Align.center), actor.getY(Align.center));
						if (!actor.isVisible())
							remove();
					}
				});
			}
		}

		if (AssetsValues.performance >= 1) {
			SkeletonData data4 = MyAssets.getManager().get(spinepath10_csdjxs);
			SkeletonActor2 spineActor = new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(), data4);
			Group actor2 = new Group();
			actor2.addActor(spineActor);
			actor2.setPosition(p1.x, p1.y);
			spineActor.animationState.setAnimation(0, "animation4", false);
			actor2.setScale(0.625f);
			addActor(actor2);
		}

		actor.setPosition(p1.x, p1.y, Align.center);

		addActor(actor);

		float distance = p1.dst(p2);

		actor.addAction(Actions.sequence(Actions.moveToAligned(p2.x, p2.y, Align.center, distance / 750),
				Actions.visible(false), Actions.run(new java.lang.Runnable() {
					public void run() {

						if (gameEngine != null) {
							// needUpdateShootline is raised right after the entity is removed, so
							// the aiming line is rebuilt without the removed ball.
							gameEngine.engine.removeEntity(GameStateData.instance.toRemoveEntity);
							GameStateData.instance.needUpdateShootline = true;
						}
						SoundPlayer.instance.playsound("sounds/Ball_Remove.ogg");
						if (AssetsValues.performance >= 1) {
							SkeletonData data4 = MyAssets.getManager().get(spinepath5_tqxs);
							SkeletonActor2 spineActor = new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(),
									data4);
							Group actor2 = new Group();
							actor2.addActor(spineActor);
							actor2.setPosition(p2.x, p2.y);
							spineActor.animationState.setAnimation(0, "animation", false);
							// The anchor is hidden but still attached at this point, because
							// removeActor is the last step of the sequence, so getParent still
							// returns this view.
							actor.getParent().addActor(actor2);
						}
						gameEngine.engine.getSystem(GameLogicsSystem.class)
								.addScore(GameStateData.instance.itemToRemoveballscore);
					}
				}), Actions.delay(1), Actions.run(new java.lang.Runnable() {
					@Override
					public void run() {
						// The 1 s delay lets the burst and the score update play out before the
						// empty-table check can end the level.
						if (GameStateData.instance.balls.size <= 0) {
							gameEngine.engine.getSystem(GameLogicsSystem.class).onWin();
						}
					}
				}), Actions.removeActor()));
	}

	/**
	 * Unloads exactly the set the constructor loaded. The unloaded flag makes repeated calls
	 * harmless.
	 */
	@Override
	public void dispose() {
		if (lazyload && !unloaded) {
			unloaded = true;
			MyAssets.getManager().unload(uipath1);
			MyAssets.getManager().unload(effectpath2_1);
			// This check has to see the same performance value as the constructor did, or assets
			// would be unloaded that were never loaded, or left loaded.
			if (AssetsValues.performance >= 1) {
				MyAssets.getManager().unload(spinepath3);
				MyAssets.getManager().unload(spinepath5_tili);
				MyAssets.getManager().unload(effectpath2);
				MyAssets.getManager().unload(effectpath3);
				MyAssets.getManager().unload(spinepath5_tqxs);
				MyAssets.getManager().unload(spinepath7_djxs);
				MyAssets.getManager().unload(spinepath8_hitback);
				MyAssets.getManager().unload(spinepath9_csfk);
				MyAssets.getManager().unload("spine3/caiqiu.skel");
				MyAssets.getManager().unload(spinepath10_csdjxs);
			}
			MyAssets.getManager().unload(spinepath11_choice);
		}
	}

	/**
	 * Runs once per frame. It animates the displayed score, then handles each one-shot request
	 * flag that other code set in GameStateData.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);

		// The pending scoreadd is spread over 0.2 s. For example, scoreadd 50 with delta 0.016
		// adds 4 per frame. Once scoreshow reaches score it is clamped there and scoreadd is
		// cleared.
		GameStateData.instance.scoreshow += GameStateData.instance.scoreadd * delta / 0.2f;
		if (GameStateData.instance.scoreshow >= GameStateData.instance.score) {
			GameStateData.instance.scoreshow = GameStateData.instance.score;
			GameStateData.instance.scoreadd = 0;
		}

		if (GameStateData.instance.showExcellent == true) {
			// Each flag is cleared before it is handled, so a request is consumed once even when
			// the setting checks below suppress the text.
			GameStateData.instance.showExcellent = false;

			// Feedback text shows when debug5 is off or the game id is 25 or 27, and only if
			// showText is on.
			if ((!PoolSetting.debug5 || PoolBase.getBase().gameid == 25 || PoolBase.getBase().gameid == 27)
					&& PoolBase.getBase().showText == true) {
				showExcellent(GameStateData.instance.showExcellentcount);
			}
		}

		if (GameStateData.instance.showCombo == true) {
			GameStateData.instance.showCombo = false;

			// Combo display also allows game id 28, and it depends on the showCombo setting rather
			// than showText.
			if ((!PoolSetting.debug5 || PoolBase.getBase().gameid == 25 || PoolBase.getBase().gameid == 27
					|| PoolBase.getBase().gameid == 28) && PoolBase.getBase().showCombo) {
				showCombo(GameStateData.instance.showCombocount);
				SoundPlayer.instance.playsound("sounds/Combo_Show.ogg");
			}
		}

		if (GameStateData.instance.showMiss == true) {
			GameStateData.instance.showMiss = false;
			if (PoolBase.getBase().showText == true)
				showMiss();
		}

		if (GameStateData.instance.showClear == true) {
			GameStateData.instance.showClear = false;
			// Full-screen actor on top of the stage that swallows touches
			Actor actor = new Actor();
			actor.setSize(1280, 720);
			getStage().addActor(actor);
			showClear();
			// After 1.5 s on tier 1, or 1 s on tier 0, the countdown is requested; showLifeAdd is
			// raised only when at least one life remains.
			float delay = AssetsValues.performance >= 1 ? 1.5f : 1;
			if (AssetsValues.performance >= 1) {
				SoundPlayer.instance.playsound("sounds1/clearance-02.ogg");
			} else {
				SoundPlayer.instance.playsound("sounds/Highlight_Show.ogg");
			}
			getStage().addAction(Actions.sequence(Actions.delay(delay), Actions.run(new java.lang.Runnable() {
				public void run() {
					// postRunnable defers the flag writes to the start of the next frame, outside
					// the stage's action loop; act then sees showCompleteAddLife on a later pass.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							GameStateData.instance.showCompleteAddLife = true;
							if (GameStateData.instance.life > 0) {
								GameStateData.instance.showLifeAdd = true;
							}
						}
					});
				}
			})));
		}

		if (GameStateData.instance.showGet == true) {
			GameStateData.instance.showGet = false;
			// The touch blocker is added only when the running base is a PoolGame; other modes
			// stay interactive during this display.
			if (PoolBase.getBase() instanceof PoolGame) {
				Actor actor = new Actor();
				actor.setSize(1280, 720);
				getStage().addActor(actor);
			}
			showGet();
			// The "get" display waits 2.5 s on tier 1 and 1 s on tier 0 before the same countdown
			// request as the clearance path.
			float delay = AssetsValues.performance >= 1 ? 2.5f : 1;
			if (AssetsValues.performance >= 1) {
				SoundPlayer.instance.playsound("sounds1/well play-02.ogg");
			}
			SoundPlayer.instance.playsound("sounds/AllHit_Show.mp3");
			getStage().addAction(Actions.sequence(Actions.delay(delay), Actions.run(new java.lang.Runnable() {
				public void run() {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							GameStateData.instance.showCompleteAddLife = true;
							if (GameStateData.instance.life > 0) {
								GameStateData.instance.showLifeAdd = true;
							}
						}
					});
				}
			})));
		}

		if (GameStateData.instance.showCompleteAddLife) {
			GameStateData.instance.showCompleteAddLife = false;

			// Each life is worth 110 minus allballcount times a step of 8, or 4 once allballcount
			// reaches 10. For 5 balls that is 110 - 40 = 70 per life, and for 12 balls it is 110 -
			// 48 = 62.
			int scoreStep = GameStateData.instance.allballcount >= 10 ? 4 : 8;
			int lifescore = 110 - GameStateData.instance.allballcount * scoreStep;
			// Converts each remaining life into score, then shows the win view
			addAction(new Action() {
				// pass accumulates time since the last tick; timeadd sets the tick length, 0.1 s
				// once the shown score reaches 305 and 0.2 s below that.
				float pass;
				float timeadd;

				@Override
				public boolean act(float delta) {
					pass += delta;
					if (GameStateData.instance.scoreshow >= 305f) {
						timeadd = 0.1f;
					} else {
						timeadd = 0.2f;
					}
					// Each tick consumes one life and adds lifescore. With 3 lives below 305, the
					// lives are gone after about 0.6 s, and the following tick awards stars and
					// ends the action.
					if (pass >= timeadd) {
						pass = 0;
						if (GameStateData.instance.life <= 0) {

							// Stars are awarded from the displayed score, only in a PoolGame, and
							// only if none were set already: 305 or more gives 3, 215 gives 2, 110
							// gives 1. A shown score of 250 gives 2 stars.
							if (PoolBase.getBase() instanceof PoolGame && GameStateData.instance.star == 0) {
								if (GameStateData.instance.scoreshow >= 305f) {
									GameStateData.instance.star = 3;
								} else if (GameStateData.instance.scoreshow >= 215f) {
									GameStateData.instance.star = 2;
								} else if (GameStateData.instance.scoreshow >= 110) {
									GameStateData.instance.star = 1;
								} else {
									GameStateData.instance.star = 0;
								}
							}
							getStage().addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new java.lang.Runnable() {
								public void run() {

									getStage().addActor(WinViewBase.initWinView(GameStateData.instance.star,
											GameStateData.instance.maxcombo));

								}
							})));

							// Returning true removes this action; the win view, built from the
							// star count and maxcombo, is added to the stage 0.5 s later.
							return true;
						} else {
							GameStateData.instance.life--;
							GameStateData.instance.addScore(lifescore);
						}
					}
					// Returning false keeps the action on the view, so it is called again next
					// frame.
					return false;
				}
			});
		}

		if (GameStateData.instance.addLifeAnim) {
			GameStateData.instance.addLifeAnim = false;
			addLifeAnim(GameStateData.instance.addLifeAnimP1);
		}

		if (GameStateData.instance.addHandAnim) {
			GameStateData.instance.addHandAnim = false;
			addHandAnim(GameStateData.instance.addHandAnimP1);
		}

		if (GameStateData.instance.removeBallAnim) {
			GameStateData.instance.removeBallAnim = false;
			removeBallAnim(GameStateData.instance.removeBallAnimP1, GameStateData.instance.removeBallAnimP2);
		}

		if (GameStateData.instance.showContinue) {
			GameStateData.instance.showContinue = false;
			getStage().addActor(ContinueViewBase.initContinueView(GameStateData.instance.score));
		}

		if (GameStateData.instance.addLifeAnimJumpThree) {
			GameStateData.instance.addLifeAnimJumpThree = false;
			// With no balls left, onWin is scheduled 0.5 s out while the three icons are still
			// flying.
			if (GameStateData.instance.balls.size <= 0) {
				addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new java.lang.Runnable() {
					public void run() {
						gameEngine.engine.getSystem(GameLogicsSystem.class).onWin();
					}
				})));
			}
			// Each of three icons pops from scale 0.1 to 1 in 0.3 s while drifting by a random
			// offset of up to 100 units on each axis. It pauses 0.2 s, then flies to lifeX, lifeY
			// in a fixed 1 s, whatever the distance.
			for (int i = 0; i < 3; i++) {
				// effectpath2 is loaded on tier 1 and above only, so tier 0 flies the icons alone.
				ParticleEffect effect = null;
				if (AssetsValues.performance >= 1) {
					ParticleEffect new_par = MyAssets.getManager().get(effectpath2);
					effect = new ParticleEffect(new_par);
				}

				Image actor = new Image(GameStateData.instance.gameMidView.life.getDrawable());
				actor.setPosition(640, 360, Align.center);

				if (effect != null)
				addActor(new MyParticleActor(effect) {
					@Override
					public void act(float delta) {
						super.act(delta);
						setPosition(actor.getX(Align.center), actor.getY(Align.center));
						if (!actor.isVisible())
							remove();
					}
				});

				addActor(actor);
				// The origin is centred so the pop-in grows out from the icon's middle.
				actor.setOrigin(Align.center);
				actor.setScale(0.1f, 0.1f);
				actor.addAction(Actions.sequence(
						Actions.parallel(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut), Actions.moveBy(
								MathUtils.random(-100, 100), MathUtils.random(-100, 100), 0.3f, Interpolation.fastSlow)),
						Actions.delay(0.2f),
						Actions.moveToAligned(GameStateData.instance.lifeX, GameStateData.instance.lifeY,
								Align.center, 1),
						Actions.visible(false), Actions.removeActor()));
			}
		}

		if (GameStateData.instance.onBallClick) {
			GameStateData.instance.onBallClick = false;

			// The click position is rewritten in place into this view's coordinates before it
			// positions the marker.
			stageToLocalCoordinates(GameStateData.instance.onClickPosition);
			final SkeletonGroup choiceGroup = new SkeletonGroup(GlobalSkeletonRenderer.getSkeletonRenderer(), MyAssets.getManager().get(spinepath11_choice));
			choiceGroup.setPosition(GameStateData.instance.onClickPosition.x,
					GameStateData.instance.onClickPosition.y);
			choiceGroup.setScale(0.475f);

			addActor(choiceGroup);
			// The marker removes itself once its "animation" track completes, so each click leaves
			// no lasting actor.
			choiceGroup.actor2.animationState.addListener(new AnimationState.AnimationStateAdapter() {
				@Override
				public void complete(AnimationState.TrackEntry trackEntry) {
					if (trackEntry.getAnimation().getName().equals("animation")) {
						choiceGroup.remove();
					}
				}
			});
			choiceGroup.actor2.animationState.setAnimation(0, "animation", false);
			// act(0) runs the group's update once, with zero elapsed time, right after the
			// animation is set and before the marker's first draw.
			choiceGroup.act(0);
		}
	}

}
