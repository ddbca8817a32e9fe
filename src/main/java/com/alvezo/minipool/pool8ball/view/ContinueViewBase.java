package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;

public abstract class ContinueViewBase extends Group implements Disposable {

    /**
     * Always builds a ContinueView4 showing the given score.
     */
    public static ContinueViewBase initContinueView(int score) {
        ContinueViewBase base = new ContinueView4(score);
        return base;
    }

}
