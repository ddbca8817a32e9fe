package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.qs.actor.QsProgressActor;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

/**
 * Group showing the loading-screen layout: the text_progress label and the progress_front bar
 * image, which setProgress crops. It loads that layout on construction and unloads it in
 * dispose().
 */
public class LoadingView extends Group implements Disposable {

    private final String uipath1="ccs/loading/loadingScreen.json";

    boolean lazyload=true;
    boolean unloaded=false;

    private final QsProgressActor progress;

    public LoadingView(){

        if (lazyload){
            unloaded=false;
            MyAssets.getManager().load(uipath1,ManagerUIEditor.class,
                    new ManagerUILoader.ManagerUIParameter("ccs/"));
            // Blocks so the get() call below finds the layout.
            MyAssets.getManager().finishLoading();
        }
        final Group group=((ManagerUIEditor)MyAssets.getManager().get(uipath1)).createGroup();
        addActor(group);
        // The bar is at full width here, which QsProgressActor takes as 100%.
        progress=new QsProgressActor((Image) group.findActor("progress_front"));
    }

    /**
     * progress runs from 0 to 1.
     */
    public void setProgress(float progress){
        this.progress.setPercent(progress);
    }

    @Override
    public void dispose() {
        if (lazyload && !unloaded){
            unloaded=true;
            MyAssets.getManager().unload(uipath1);
        }

    }
}
