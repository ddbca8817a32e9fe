/*
 * Shows a network-error layout that ignores touches, waits half a second, fades out over 0.3 s and
 * then removes itself from its parent. The constructor loads the layout synchronously, and
 * dispose() unloads it, guarded by a flag so that repeat calls do nothing.
 */
package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class NetErrorView extends Group implements Disposable {

    private final String uipath1 = "ccs/menu/netError.json";
    boolean lazyload = true;
    boolean unloaded = false;

    public NetErrorView() {

        if (lazyload) {
            unloaded = false;
            MyAssets.getManager().load(uipath1, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
            MyAssets.getManager().finishLoading();
        }

        Group ccsg = ((ManagerUIEditor) MyAssets.getManager().get(uipath1)).createGroup();
        addActor(ccsg);
        setTouchable(Touchable.disabled);

        // Removing the actor does not call dispose(), so the layout stays loaded until dispose()
        // is called separately.
        addAction(Actions.sequence(
                Actions.delay(0.5f),
                Actions.alpha(0, 0.3f),
                Actions.removeActor()
        ));

    }

    @Override
    public void dispose() {
        if (lazyload && !unloaded) {
            unloaded = true;
            MyAssets.getManager().unload(uipath1);
        }
    }
}
