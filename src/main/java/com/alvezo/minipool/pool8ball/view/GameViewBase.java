package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Table HUD with the children "group_up", "group_button", "cue_button", "group_aim" and
 * "group_force".
 */
public abstract class GameViewBase extends Group {

    /**
     * Always builds a GameView4.
     */
    public static GameViewBase initGameView() {
        GameViewBase base = new GameView4();
        return base;
    }

}
