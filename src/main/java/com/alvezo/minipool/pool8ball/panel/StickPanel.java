package com.alvezo.minipool.pool8ball.panel;

/**
 * In-game cue selection: lists the cues, their lock state, and equips the chosen one.
 */
public class StickPanel extends Panel {

    public StickPanel(int mode) {
        super();
        // cue list to be added
    }
}
