/*
 * Builds a quit-confirmation dialog from ccs/menu/exitPanel.json inside the Panel's maindia.
 * button_yes plays a click and ends the app through Gdx.app.exit, while button_close plays the
 * same click and hides the dialog. The layout is loaded synchronously in the constructor and
 * released once, via dispose, when the panel closes.
 */
package com.alvezo.minipool.pool8ball.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.listener.ShadowClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;

/**
 * Asks the player to confirm quitting the game: Exit ends the app, Close hides the dialog.
 */
public class ExitPanel extends Panel implements Disposable {

    private final String uipath = "ccs/menu/exitPanel.json";
    boolean unloaded = false;

    public ExitPanel() {
        super();
        MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
        // Blocking here means the layout is ready for the get and createGroup that follow.
        MyAssets.getManager().finishLoading();
        Group group = ((ManagerUIEditor) MyAssets.getManager().get(uipath)).createGroup();
        maindia.addActor(group);
        // A touchable backdrop takes the touches that land on the dialog, so they stop there
        // instead of reaching the actors behind it.
        group.findActor("back").setTouchable(Touchable.enabled);
        group.findActor("button_yes").addListener(new ShadowClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
                Gdx.app.exit();
            }
        });
        group.findActor("button_close").addListener(new ShadowClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
                hide();
            }
        });
    }

    @Override
    public void dispose() {
        // unloaded keeps the asset from being unloaded a second time when dispose runs more than
        // once.
        if (!unloaded) {
            unloaded = true;
            MyAssets.getManager().unload(uipath);
        }
    }

    @Override
    protected void onclose() {
        dispose();
    }
}
