/*
 * Builds a group from the loading-screen layout, which the constructor loads synchronously;
 * dispose unloads that layout once, guarded by the unloaded flag.
 */
package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class ViewTemp extends Group implements Disposable {

    private final String uipath1="ccs/loading/loadingScreen.json";

    boolean lazyload=true;
    boolean unloaded=false;

    public ViewTemp(){


        if (lazyload){
            unloaded=false;
            MyAssets.getManager().load(uipath1,ManagerUIEditor.class,
                    new ManagerUILoader.ManagerUIParameter("ccs/"));
            MyAssets.getManager().finishLoading();
        }
        // The layout must be loaded before this get, which the lazyload branch ensures by
        // finishing loading first.
        final Group group=((ManagerUIEditor)MyAssets.getManager().get(uipath1)).createGroup();
        addActor(group);



    }

    @Override
    public void dispose() {
        //标准4，释放资源
        if (lazyload && !unloaded){
            unloaded=true;
            MyAssets.getManager().unload(uipath1);
        }

    }
}
