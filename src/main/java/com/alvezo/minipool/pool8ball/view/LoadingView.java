package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.qs.actor.QsProgressActor;

/**
 * The loading-screen layout of ViewTemp with a progress bar: setProgress crops the progress_front
 * bar image.
 */
public class LoadingView extends ViewTemp {

    private final QsProgressActor progress;

    public LoadingView(){
        // The bar is at full width here, which QsProgressActor takes as 100%.
        progress=new QsProgressActor((Image) findActor("progress_front"));
    }

    /**
     * progress runs from 0 to 1.
     */
    public void setProgress(float progress){
        this.progress.setPercent(progress);
    }
}
