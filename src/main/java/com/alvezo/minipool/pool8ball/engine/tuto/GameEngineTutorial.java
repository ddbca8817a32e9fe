package com.alvezo.minipool.pool8ball.engine.tuto;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.alvezo.minipool.pool8ball.engine.GameEngine;
import com.alvezo.minipool.pool8ball.engine.GameGroup;

/**
 * The table of the first-run tutorial: the same world as GameEngine, driven by a script through
 * GameStateData.tutostate.
 */
public class GameEngineTutorial extends GameEngine {

    public GameEngineTutorial(GameGroup gameGroup, Group frontGroup, Group backGroup) {
        super(gameGroup, frontGroup, backGroup);
        // tutorial script to be added
    }
}
