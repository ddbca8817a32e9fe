package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.SkeletonData;
import com.alvezo.minipool.pool8ball.engine.GameEngine;
import com.alvezo.minipool.pool8ball.engine.GameStateData;

public abstract class GameUpViewBase extends Group implements Disposable {

    // life spine, also used by GameLogicsSystem for the life item
    public SkeletonData lifespine;

    public GameUpViewBase() {
        super();
        GameStateData.instance.gameUpView = this;
    }

    /**
     * Always builds a GameUpView4_2; gameEngine is null in the tutorial.
     */
    public static GameUpViewBase initGameUpView(GameEngine gameEngine) {
        GameUpViewBase base = new GameUpView4_2(gameEngine);
        return base;
    }

}
