package com.alvezo.minipool.pool8ball.engine;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Builds the table visuals: the background ("back") and the board layers ("boardhole", "board",
 * "boardfront"), all in the 2870x1610 table space.
 */
public class BoardBuilder {

    public static Group createBack(int backIndex) {
        // background layout to be added
        return new Group();
    }

    public static Group createGroup2(String filepath) {
        // board layers to be added
        return new Group();
    }
}
