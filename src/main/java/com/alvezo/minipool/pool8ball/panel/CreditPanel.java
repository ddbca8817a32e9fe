package com.alvezo.minipool.pool8ball.panel;

/**
 * Credits / profile dialog, opened from the settings drawer.
 */
public class CreditPanel extends Panel {

    public CreditPanel() {
        super();
        // dialog content to be added
    }
}
