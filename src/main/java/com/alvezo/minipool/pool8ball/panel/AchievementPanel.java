package com.alvezo.minipool.pool8ball.panel;

/**
 * Trophies and achievement cues, with their claim buttons.
 */
public class AchievementPanel extends Panel {

    public AchievementPanel() {
        super();
        // dialog content to be added
    }
}
