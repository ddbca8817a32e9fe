package com.alvezo.minipool.pool8ball.panel;

/**
 * Asks the player to confirm quitting the game.
 */
public class ExitPanel extends Panel {

    public ExitPanel() {
        super();
        // dialog content to be added
    }
}
