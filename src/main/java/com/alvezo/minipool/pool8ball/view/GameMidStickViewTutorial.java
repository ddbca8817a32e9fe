package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.alvezo.minipool.pool8ball.engine.GameStateData;
import com.alvezo.minipool.pool8ball.engine.tuto.GameEngineTutorial;

/**
 * Tutorial version of GameMidStickView: the cue, and over the table the hints of the later steps
 * (ccs/game/tutorialStick.json): an arrow running down the power bar with a text in the power
 * step, a text after a miss and one when the ball is in.
 */
public class GameMidStickViewTutorial extends GameMidStickView {

	private final String uipath2 = "ccs/game/tutorialStick.json";
	private final Actor hint_power;
	private final Actor hint_free;
	private final Actor hint_done;

	public GameMidStickViewTutorial(GameEngineTutorial gameEngine) {
		super(gameEngine);
		Group root = GameMidViewTutorial.createGroup(uipath2);
		addActor(root);
		hint_power = root.findActor("hint_power");
		hint_free = root.findActor("hint_free");
		hint_done = root.findActor("hint_done");
		root.findActor("hint_arrow").addAction(
				Actions.forever(Actions.sequence(Actions.moveBy(0, -240, 1f), Actions.moveBy(0, 240))));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		int state = GameStateData.instance.tutostate;
		hint_power.setVisible(state == GameEngineTutorial.POWER);
		hint_free.setVisible(state == GameEngineTutorial.FREE);
		hint_done.setVisible(state == GameEngineTutorial.DONE);
	}
}
