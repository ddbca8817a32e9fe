package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.alvezo.minipool.pool8ball.engine.tuto.GameEngineTutorial;

/**
 * Tutorial version of GameMidStickView.
 */
public class GameMidStickViewTutorial extends Group {

	GameEngineTutorial gameEngine;

	public GameMidStickViewTutorial(GameEngineTutorial gameEngine) {
		this.gameEngine = gameEngine;
		// cue stick to be added
	}

}
