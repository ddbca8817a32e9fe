package com.alvezo.minipool.pool8ball.engine;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.alvezo.minipool.pool8ball.Config;

/**
 * Table-space (2870x1610) container of the ball actors. Only its children take touches, so taps
 * on the empty cloth reach the table gesture actor below.
 */
public class GameGroup extends Group {

    public GameGroup() {
        super();
        setSize(Config.TABLE_WIDTH, Config.TABLE_HEIGHT);
        setTouchable(Touchable.childrenOnly);
    }
}
