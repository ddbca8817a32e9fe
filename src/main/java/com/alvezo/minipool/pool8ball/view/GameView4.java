/*
 * Draws the level HUD and turns its touches into shared game state: the listeners set in the
 * constructor write shot and pause requests to GameStateData, and act reads that state back every
 * frame. The pull on group_force is kept in shootProgress and onMove, and a release asks for a
 * shot through logicShoot. act consumes the one-shot life flags, publishes the life icon's stage
 * position, refreshes the labels only when their values change, and places the spin dot and the
 * power bar.
 */
package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.qs.assets.MyAssets;
import com.qs.listener.ShadowClickListener3Group;
import com.qs.ui.ManagerUIEditor;
import com.alvezo.minipool.pool8ball.PoolBase;
import com.alvezo.minipool.pool8ball.engine.GameStateData;
import com.alvezo.minipool.pool8ball.panel.PausePanel;
import com.alvezo.minipool.pool8ball.panel.StickPanel;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;

/**
 * HUD of a level, from ccs/game/gameScreen4.json (loaded by LoadingScreen): lives and score
 * (group_up), pause (group_button), cue choice (cue_button), spin (group_aim opens AimView) and
 * power (group_force: drag down to pull, release to shoot). Only these controls take touches.
 */
public class GameView4 extends GameViewBase {

	private final String uipath1 = "ccs/game/gameScreen4.json";
	private final Label text_life;
	private final Label text_score;
	private final Image pic_life;
	private final Actor aim_back;
	private final Actor aim_point;
	private final Actor force_bar;
	private final float force_top;
	private final float force_height;
	/**
	 * Scratch vector for the stage-coordinate conversions in act and flyToScore; each use
	 * overwrites it.
	 */
	private final Vector2 tmp = new Vector2();
	// lives paid by a life item whose icon is still flying to the counter (lifefly until lifeAdd)
	private int lifeflying;
	/**
	 * A value of -1 means nothing is shown yet; life is clamped to at least 0, so the first act
	 * always sets text_life.
	 */
	private int lifeshow = -1;
	private int scoreshow = -1;
	// after a clear every life taken off the counter flies to the score
	private boolean lifeToScore;

	public GameView4() {
		addActor(MyAssets.getManager().get(uipath1, ManagerUIEditor.class).createGroup());
		setTouchable(Touchable.childrenOnly);

		findActor("group_up").setVisible(PoolBase.getBase().showUpMenu);
		text_life = findActor("text_life");
		text_score = findActor("text_score");
		pic_life = findActor("pic_life");
		pic_life.setOrigin(Align.center);

		findActor("button_pause").addListener(new ShadowClickListener3Group() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
				// as the Back key does in GameScreen4_2
				getStage().addActor(new PausePanel());
				// Only a shot in progress is marked paused; any other status is left as it is.
				if (GameStateData.instance.status.equals("shooting")) {
					GameStateData.instance.status = "pause";
				}
			}
		});
		findActor("cue_button").addListener(new ShadowClickListener3Group() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
				getStage().addActor(new StickPanel(0));
			}
		});

		aim_back = findActor("aim_back");
		aim_point = findActor("aim_point");
		findActor("group_aim").addListener(new ShadowClickListener3Group() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
				getStage().addActor(new AimView());
			}
		});

		Group group_force = findActor("group_force");
		force_bar = group_force.findActor("force_bar");
		// Records the full bar's top and height before act ever resizes it, so the bar is always
		// measured against its full size.
		force_top = force_bar.getTop();
		force_height = force_bar.getHeight();
		group_force.addListener(new InputListener() {
			float downY;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning false drops this touch, so no drag or up calls follow; only the first
				// pointer can pull.
				if (pointer != 0 || !shootable()) {
					return false;
				}
				downY = y;
				GameStateData.instance.shootProgress = 0;
				GameStateData.instance.onMove = true;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// The pull is the downward drag as a share of the full bar height: with
				// force_height 200, downY 300 and y 200 it is 0.5, and dragging above the start
				// clamps to 0.
				GameStateData.instance.shootProgress = MathUtils.clamp((downY - y) / force_height, 0, 1);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// A release with next to no pull is no shot: shoot() would scale the aim to length 0.
				if (GameStateData.instance.shootProgress > 0.02f && shootable()) {
					GameStateData.instance.logicShoot = true;
				} else {
					// Hides the bar through act; shootProgress keeps its last value.
					GameStateData.instance.onMove = false;
				}
			}
		});
	}

	private boolean shootable() {
		return GameStateData.instance.status.equals("idle") || GameStateData.instance.status.equals("dead");
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		GameStateData data = GameStateData.instance;

		// The life icon's centre in stage coordinates, shared through lifeX and lifeY; flyToScore
		// also starts its icon there.
		pic_life.localToStageCoordinates(tmp.set(pic_life.getWidth() / 2, pic_life.getHeight() / 2));
		data.lifeX = tmp.x;
		data.lifeY = tmp.y;

		// These flags are single events: each is cleared once handled here, so it takes effect
		// once each time it is set.
		if (data.lifefly) {
			data.lifefly = false;
			lifeflying++;
		}
		if (data.lifeAdd) {
			data.lifeAdd = false;
			lifeflying = Math.max(0, lifeflying - 1);
			pop(Color.GREEN);
		}
		if (data.lifeSub) {
			data.lifeSub = false;
			pop(Color.RED);
		}
		if (data.showLifeAdd) {
			data.showLifeAdd = false;
			lifeToScore = true;
		}
		// Lives still flying are not counted yet: with 3 lives and 1 in flight the label shows 2
		// until lifeAdd.
		int life = Math.max(0, data.life - lifeflying);
		// The first frame never flies, since lifeshow is -1; a drop of several lives in one frame
		// sends a single icon.
		if (lifeToScore && life < lifeshow) {
			flyToScore();
		}
		if (life != lifeshow) {
			lifeshow = life;
			text_life.setText(life);
		}
		if ((int) data.scoreshow != scoreshow) {
			scoreshow = (int) data.scoreshow;
			text_score.setText(scoreshow);
		}

		// An aimpoint of (0,0) centres the dot on aim_back, and ±0.5 on either axis reaches its
		// edges.
		aim_point.setPosition(aim_back.getX() + aim_back.getWidth() * (data.aimpoint.x + 0.5f),
				aim_back.getY() + aim_back.getHeight() * (data.aimpoint.y + 0.5f), Align.center);
		float power = data.onMove ? data.shootProgress : 0;
		force_bar.setVisible(power > 0);
		force_bar.setHeight(force_height * power);
		// Pins the top edge so the bar grows downward: power 0.25 with height 200 gives height 50
		// at force_top - 50.
		force_bar.setY(force_top - force_bar.getHeight());
	}

	private void pop(Color color) {
		// Restarts the pop if an earlier one is still running.
		pic_life.clearActions();
		pic_life.setColor(color);
		pic_life.setScale(1.4f);
		pic_life.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions.color(Color.WHITE, 0.4f)));
	}

	private void flyToScore() {
		SoundPlayer.instance.playsound("sounds/Life_Score.ogg");
		Image icon = new Image(pic_life.getDrawable());
		icon.setSize(pic_life.getWidth(), pic_life.getHeight());
		icon.setTouchable(Touchable.disabled);
		icon.setPosition(GameStateData.instance.lifeX, GameStateData.instance.lifeY, Align.center);
		text_score.localToStageCoordinates(tmp.set(text_score.getWidth() / 2, text_score.getHeight() / 2));
		icon.addAction(Actions.sequence(Actions.moveToAligned(tmp.x, tmp.y, Align.center, 0.3f), Actions.removeActor()));
		addActor(icon);
	}
}
