package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.alvezo.minipool.pool8ball.engine.tuto.GameEngineTutorial;

/**
 * Tutorial version of GameMidView, with the hints of each tutorial step.
 */
public class GameMidViewTutorial extends Group {

	GameEngineTutorial gameEngine;

	public GameMidViewTutorial(GameEngineTutorial gameEngine) {
		this.gameEngine = gameEngine;
		// shoot line and hints to be added
	}

}
