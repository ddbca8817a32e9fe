package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.alvezo.minipool.pool8ball.Config;
import com.alvezo.minipool.pool8ball.data.UserData;
import com.alvezo.minipool.pool8ball.engine.EntityMethod2;
import com.alvezo.minipool.pool8ball.engine.GameEngine;
import com.alvezo.minipool.pool8ball.engine.GameStateData;
import com.alvezo.minipool.pool8ball.panel.StickActor;
import com.alvezo.minipool.pool8ball.panel.StickActorIniter;

/**
 * Draws the equipped cue behind the cue ball along the aim, its tip towards the ball, drawn back
 * by GameStateData.shootProgress while the power bar is pulled (onMove). It shows only while a
 * shot can be taken and takes no touches.
 */
public class GameMidStickView extends Group {

	/** Gap between the cue tip and the ball, and the longest pull, in table units. */
	private static final float GAP = 12;
	private static final float PULL = 300;

	GameEngine gameEngine;
	private final Group table = new Group();
	// origin at the cue tip, its y axis along the aim; the cue keeps its size on the stage
	private final Group holder = new Group();
	private StickActor stick;
	private int stickid = -1;

	public GameMidStickView(GameEngine gameEngine) {
		this.gameEngine = gameEngine;
		table.setSize(Config.TABLE_WIDTH, Config.TABLE_HEIGHT);
		table.setOrigin(Align.center);
		table.setScale(GameMidView.TABLE_SCALE);
		table.setPosition(640, 360, Align.center);
		holder.setScale(1 / GameMidView.TABLE_SCALE);
		table.addActor(holder);
		addActor(table);
		setTouchable(Touchable.disabled);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		GameStateData data = GameStateData.instance;
		if (stickid != UserData.data.getStick_choosen()) {
			stickid = UserData.data.getStick_choosen();
			if (stick != null) {
				stick.remove();
				stick.dispose();
			}
			stick = StickActorIniter.initStickActor(stickid);
			// StickActor stands on y 0 with its tip at the top
			stick.setPosition(-stick.getWidth() / 2, -stick.getHeight());
			holder.addActor(stick);
		}
		boolean show = data.white != null && !data.forceTarget.isZero()
				&& (data.status.equals("idle") || data.status.equals("dead"));
		table.setVisible(show);
		if (show) {
			Vector2 d = new Vector2(data.forceTarget).nor();
			float back = Config.BALL_RADIUS + GAP + (data.onMove ? data.shootProgress * PULL : 0);
			Vector2 tip = EntityMethod2.getComponentPosition(data.white).sub(d.x * back, d.y * back);
			holder.setPosition(tip.x, tip.y);
			holder.setRotation(d.angle() - 90);
		}
	}
}
