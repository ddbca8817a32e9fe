/*
 * Pause dialog built from a synchronously loaded layout. Restart and home switch the game screen,
 * play a click and show an interstitial. Restart also sends an analytics event and, at performance
 * level 1 or more, goes through a BlackBackUtils actor. Each of the four sound and music buttons
 * writes a setting in UserData.data and has a never-ending action that sets its visibility from
 * that setting on every act, so each on/off pair shows one button. Closing moves the game status
 * from "pause" to "shooting" and unloads the layout once.
 */
package com.alvezo.minipool.pool8ball.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.AssetsValues;
import com.qs.assets.MyAssets;
import com.qs.listener.BiggerClickListener;
import com.qs.listener.ShadowClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.data.FlurryData;
import com.alvezo.minipool.pool8ball.data.UserData;
import com.alvezo.minipool.pool8ball.engine.GameStateData;
import com.alvezo.minipool.pool8ball.screen.BlackBackUtils;
import com.alvezo.minipool.pool8ball.screen.GameScreen;
import com.alvezo.minipool.pool8ball.screen.MenuScreen;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;

public class PausePanel extends Panel implements Disposable {


    private final String uipath = "ccs/game/pausePanel.json";
    boolean lazyload;
    boolean unloaded;
    private final ManagerUIEditor ccs;

    public PausePanel() {
        super();
        this.lazyload = true;
        unloaded = false;
        if (lazyload) {
            unloaded = false;
            MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
            MyAssets.getManager().finishLoading();
        }
        ccs = MyAssets.getManager().get(uipath);
        Group group = ccs.createGroup();
        maindia.addActor(group);

        // pause panel
        group.findActor("button_restart").setTouchable(Touchable.enabled);
        group.findActor("button_restart").addListener(new ShadowClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Built once, then either run at once or passed to blackonActor with the stage
                // size, depending on the performance level.
                Runnable runnable = new Runnable() {
                    public void run() {
                        // If no game instance exists, the runnable returns without switching
                        // screen or playing anything.
                        if (PoolGame.getGame() == null) return;
                        PoolGame.getGame().setScreen(GameScreen.initGameScreen());
                        SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
                        // The event name is "Level" plus the result of getLevelRange; gameid is
                        // turned into a String by concatenating it with "".
                        PoolGame.getGame().platformAll.doodleHelper.flurry("Level" + FlurryData.instance.getLevelRange(), "level_retry", PoolGame.getGame().gameid + "");
                        PoolGame.getGame().platformAll.doodleHelper.showInterstitial();
                    }
                };
                if (AssetsValues.performance >= 1) {
                    // getStage() is non-null only while the panel is on a stage, so this path
                    // expects the panel to be shown there.
                    getStage().addActor(BlackBackUtils.blackonActor(getStage().getWidth(), getStage().getHeight(), runnable));
                } else {
                    runnable.run();
                }
            }
        });
        group.findActor("button_home").setTouchable(Touchable.enabled);
        group.findActor("button_home").addListener(new ShadowClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Unlike restart, home switches screen directly on click.
                PoolGame.getGame().setScreen(MenuScreen.initMenuScreen());
                SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
                PoolGame.getGame().platformAll.doodleHelper.showInterstitial();
            }
        });


        // Each toggle is looked up once and kept in a final local so that both its listener and
        // its action can refer to it.
        final Actor button_soundon = group.findActor("button_soundon");
        button_soundon.setTouchable(Touchable.enabled);
        button_soundon.addListener(new BiggerClickListener(button_soundon, 1.21f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Pressing the button shown while sound is on turns sound off; the action below
                // then hides it and the off button appears.
                UserData.data.setSound(false);
                SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
            }
        });
        button_soundon.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                // Returning false keeps the action attached, so visibility is re-read from
                // UserData.data.sound on every act and also follows changes made elsewhere.
                if (UserData.data.sound) {
                    button_soundon.setVisible(true);
                } else {
                    button_soundon.setVisible(false);
                }
                return false;
            }
        });
        final Actor button_soundoff = group.findActor("button_soundoff");
        button_soundoff.setTouchable(Touchable.enabled);
        button_soundoff.addListener(new BiggerClickListener(button_soundoff, 1.21f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                UserData.data.setSound(true);
                SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
            }
        });
        button_soundoff.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                // Mirror of the soundon rule: visible exactly when sound is off, so only one of
                // the pair shows at a time.
                if (UserData.data.sound) {
                    button_soundoff.setVisible(false);
                } else {
                    button_soundoff.setVisible(true);
                }
                return false;
            }
        });
        final Actor button_musicon = group.findActor("button_musicon");
        button_musicon.setTouchable(Touchable.enabled);
        button_musicon.addListener(new BiggerClickListener(button_musicon, 1.21f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Turns music off; the musicon action below hides this button on the next act and
                // musicoff becomes visible.
                UserData.data.setMusic(false);
                SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
            }
        });
        button_musicon.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (UserData.data.music) {
                    button_musicon.setVisible(true);
                } else {
                    button_musicon.setVisible(false);
                }
                return false;
            }
        });

        final Actor button_musicoff = group.findActor("button_musicoff");
        button_musicoff.setTouchable(Touchable.enabled);
        button_musicoff.addListener(new BiggerClickListener(button_musicoff, 1.21f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                UserData.data.setMusic(true);
                SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
            }
        });
        button_musicoff.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                // Visible only while music is off, the complement of musicon's rule.
                if (UserData.data.music) {
                    button_musicoff.setVisible(false);
                } else {
                    button_musicoff.setVisible(true);
                }
                return false;
            }
        });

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

    /**
     * Can be reached from onclose and the runnable that the finalizer posts; synchronized keeps the
     * flag check and unload together.
     */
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
        // Only a status of exactly "pause" is changed, and status must be non-null for equals to
        // be called.
        if (GameStateData.instance.status.equals("pause"))
            GameStateData.instance.status = "shooting";
        // Unloads after the status change; the unloaded flag keeps a later finalizer-posted call
        // from unloading twice.
        dispose();
    }
}
