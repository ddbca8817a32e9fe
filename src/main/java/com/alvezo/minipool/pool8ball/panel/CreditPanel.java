/*
 * Builds a dialog from the ccs/menu/creditPanel.json layout inside the Panel's maindia, fills its
 * text_name label with the game's name from the Android string resources, and hides it on
 * button_close with a click sound. The layout is loaded synchronously in the constructor and
 * released once, through dispose, when the panel closes.
 */
package com.alvezo.minipool.pool8ball.panel;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.listener.ShadowClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.alvezo.minipool.pool8ball.R;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;

/**
 * Credits / profile dialog, opened from the settings drawer: the game's name and a close control.
 */
public class CreditPanel extends Panel implements Disposable {

    private final String uipath = "ccs/menu/creditPanel.json";
    boolean unloaded = false;

    public CreditPanel() {
        super();
        MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
        // finishLoading blocks until the layout is loaded, so the get on the next line finds it.
        MyAssets.getManager().finishLoading();
        Group group = ((ManagerUIEditor) MyAssets.getManager().get(uipath)).createGroup();
        maindia.addActor(group);
        group.findActor("back").setTouchable(Touchable.enabled);
        ((Label) group.findActor("text_name")).setText(((Context) Gdx.app).getString(R.string.game_name));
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
        // The flag stops a second dispose call from unloading the layout asset twice.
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
