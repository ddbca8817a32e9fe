/*
 * Minimal Panel subclass that synchronously loads the pause layout and adds it to maindia. It
 * unloads the layout when onclose or the finalizer-posted dispose first runs, and the unloaded
 * flag turns later calls into no-ops.
 */
package com.alvezo.minipool.pool8ball.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class PanelTemp extends Panel implements Disposable {


    private final String uipath = "ccs/game/pausePanel.json";
    boolean lazyload;
    boolean unloaded;
    private final ManagerUIEditor ccs;

    public PanelTemp() {
        super();
        this.lazyload = true;
        unloaded = false;
        if (lazyload) {
            unloaded = false;
            MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
            // Blocks until the layout is loaded so the get below finds it.
            MyAssets.getManager().finishLoading();
        }
        ccs = MyAssets.getManager().get(uipath);
        Group group = ccs.createGroup();
        maindia.addActor(group);


    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // The assets are unloaded on the render thread, not on the finalizer's.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                dispose();
            }
        });
    }

    @Override
    public synchronized void dispose() {
        if (lazyload) {
            if (!unloaded) {
                unloaded = true;
                MyAssets.getManager().unload(uipath);
            }
        }
    }

    @Override
    protected void onclose() {
        // Runs from Panel.hide after the 0.3 s fade, so the layout is unloaded as the panel
        // closes.
        dispose();
    }
}
