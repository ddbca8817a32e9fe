package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.alvezo.minipool.pool8ball.Config;
import com.alvezo.minipool.pool8ball.engine.EntityMethod2;
import com.alvezo.minipool.pool8ball.engine.GameStateData;
import com.alvezo.minipool.pool8ball.engine.tuto.GameEngineTutorial;

/**
 * Tutorial version of GameMidView: the shoot line, and in the aiming step its hint
 * (ccs/game/tutorialMid.json): a green line along the potting line, under the shoot line, with a
 * ghost ball where the cue ball meets the ball, and a text telling to drag the cue onto it.
 */
public class GameMidViewTutorial extends GameMidView {

	private final String uipath2 = "ccs/game/tutorialMid.json";
	private final Group hintTable = new Group();
	private final Actor hint_aim;

	public GameMidViewTutorial(GameEngineTutorial gameEngine) {
		super(gameEngine);
		Group root = createGroup(uipath2);
		Actor tuto_line = root.findActor("tuto_line");
		Actor tuto_ghost = root.findActor("tuto_ghost");
		hint_aim = root.findActor("hint_aim");
		addActor(hint_aim);

		hintTable.setSize(Config.TABLE_WIDTH, Config.TABLE_HEIGHT);
		hintTable.setOrigin(Align.center);
		hintTable.setScale(TABLE_SCALE);
		hintTable.setPosition(640, 360, Align.center);
		hintTable.addActor(tuto_line);
		hintTable.addActor(tuto_ghost);
		addActorAt(0, hintTable);

		// the cue ball stays where it is until the aiming step is done
		Vector2 white = EntityMethod2.getComponentPosition(GameStateData.instance.white);
		tuto_line.setWidth(white.dst(gameEngine.ghost));
		tuto_line.setOrigin(0, tuto_line.getHeight() / 2);
		tuto_line.setPosition(white.x, white.y - tuto_line.getHeight() / 2);
		tuto_line.setRotation(gameEngine.target.angle());
		tuto_ghost.setSize(Config.BALL_RADIUS * 2, Config.BALL_RADIUS * 2);
		tuto_ghost.setPosition(gameEngine.ghost.x, gameEngine.ghost.y, Align.center);
	}

	/**
	 * A new group of the tutorial layout at path, loaded on first use.
	 */
	static Group createGroup(String path) {
		if (!MyAssets.getManager().isLoaded(path)) {
			MyAssets.getManager().load(path, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
			MyAssets.getManager().finishLoadingAsset(path);
		}
		return MyAssets.getManager().get(path, ManagerUIEditor.class).createGroup();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		boolean aim = GameStateData.instance.tutostate == GameEngineTutorial.AIM;
		hintTable.setVisible(aim);
		hint_aim.setVisible(aim);
	}
}
