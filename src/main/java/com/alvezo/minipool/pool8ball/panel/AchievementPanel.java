package com.alvezo.minipool.pool8ball.panel;

/**
 * Achievements dialog. Only the menu's Back handler knows it (it hides an open one); nothing in
 * the game opens it.
 */
public class AchievementPanel extends Panel {

    public AchievementPanel() {
        super();
    }
}
