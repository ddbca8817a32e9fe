/*
 * Builds the lose-screen overlay. The constructor loads the panel layout and waits for it, plays
 * the game-over sound, and logs the chosen cue. It fills a cue-unlock progress bar from level and
 * stick data, wires the restart and home buttons, and staggers fade and slide-in animations. Both
 * buttons stop the game-over sound and show an interstitial. The layout asset loaded in the
 * constructor is unloaded by dispose at most once.
 */
package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.qs.actor.QsProgressActor;
import com.qs.assets.AssetsValues;
import com.qs.assets.MyAssets;
import com.qs.label.Label3Utils;
import com.qs.listener.ShadowClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.qs.utils.global.GlobalViewPort;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.data.FlurryData;
import com.alvezo.minipool.pool8ball.data.LevelData;
import com.alvezo.minipool.pool8ball.data.StickData;
import com.alvezo.minipool.pool8ball.data.UserData;
import com.alvezo.minipool.pool8ball.screen.BlackBackUtils;
import com.alvezo.minipool.pool8ball.screen.GameScreen;
import com.alvezo.minipool.pool8ball.screen.MenuScreen;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;

public class LoseView extends Group implements Disposable {
    /**
     * Always true here, so the constructor loads the panel layout and dispose unloads it.
     */
    boolean lazyload = true;
    /**
     * Set by the first dispose so a second dispose does not unload the layout again.
     */
    boolean unloaded = false;
    private final String uipath1 = "ccs/game/losePanel.json";


    /**
     * The score passed in is written into the text_score label at the end of the constructor.
     */
    public LoseView(int score) {
        if (lazyload) {
            unloaded = false;
            MyAssets.getManager().load(uipath1, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
            // Blocks until the layout is loaded, because the get call below needs the asset to be
            // present already.
            MyAssets.getManager().finishLoading();
        }

        // Reports the id of the currently chosen stick as a cue_use event.
        PoolGame.getGame().platformAll.doodleHelper.flurry("Cue", "cue_use", "" + UserData.data.getStick_choosen());
        SoundPlayer.instance.playsound("sounds/GameOver_Show-01.ogg");
        final Group panel = ((ManagerUIEditor) MyAssets.getManager().get(uipath1)).createGroup();
        addActor(panel);

        addActor(new BannerView());

        // Pushes the left group left and the right group right by the viewport's extra width, so
        // they sit at the edges on wider screens.
        panel.findActor("group_left").setX(panel.findActor("group_left").getX() - GlobalViewPort.getShipeiExtendViewport().getXmore());
        panel.findActor("group_right").setX(panel.findActor("group_right").getX() + GlobalViewPort.getShipeiExtendViewport().getXmore());

        // progress runs from the highest unlocked level-stick to the next locked one
        int levelnow = LevelData.instance.unlock - 1;
        // levelstart becomes the highest unlock level among level-unlocked sticks (unlocktype 0)
        // whose state is 2. levelend becomes the lowest unlock level among the rest. Example:
        // sticks at levels 5 (state 2), 10 and 15 give start 5 and end 10.
        int levelstart = 0;
        int levelend = Integer.MAX_VALUE;
        for (int i = 0; i < StickData.sticks.length; i++) {
            if (StickData.sticks[i].unlocktype == 0) {
                if (LevelData.instance.stickunlocki[i] == 2) {
                    levelstart = Math.max(levelstart, StickData.sticks[i].unlocklevel);
                } else {
                    levelend = Math.min(levelend, StickData.sticks[i].unlocklevel);
                }
            }
        }
        // When every level-unlocked stick is in state 2, no end is found, so the end collapses
        // onto the start.
        if (levelend == Integer.MAX_VALUE) {
            levelend = levelstart;
        }

        float percent;
        // Example: unlock 8 gives levelnow 7, and with start 5 and end 10 this is (7 - 5) / 5 =
        // 0.4. Equal bounds skip the division and show a full bar.
        if (levelend != levelstart) {
            percent = (levelnow - levelstart) * 1f / (levelend - levelstart);
        } else {
            percent = 1f;
        }
        // The glow and the current-level marker are then centred at this image's right end, x plus
        // width, as read after setPercent.
        Image image = ((Group) panel.findActor("group_unlock")).findActor("progress_front");
        new QsProgressActor(image).setPercent(percent);
        ((Group) panel.findActor("group_unlock")).findActor("progress_light").setX(image.getX() + image.getWidth(), Align.center);
        ((Group) panel.findActor("group_unlock")).findActor("level_point_now").setX(image.getX() + image.getWidth(), Align.center);
        // The glow only shows while the bar is partly filled; at 0 or at 1 or beyond it is hidden.
        if (percent <= 0 || percent >= 1) {
            ((Group) panel.findActor("group_unlock")).findActor("progress_light").setVisible(false);
        } else {
            ((Group) panel.findActor("group_unlock")).findActor("progress_light").setVisible(true);
        }

        ((Label) ((Group) ((Group) panel.findActor("group_unlock")).findActor("level_point_now")).findActor("life_text")).setText("Lv." + levelnow);

        ((Group) panel.findActor("group_unlock")).findActor("level_point_start").setVisible(false);
        ((Group) panel.findActor("group_unlock")).findActor("level_point_end").setVisible(false);
        ((Label) ((Group) panel.findActor("group_unlock")).findActor("level_unlock")).setText("Lv." + levelend);

        ((Label) panel.findActor("text_score1")).setText("110 POINTS");
        ((Label) panel.findActor("text_score2")).setText("215 POINTS");
        ((Label) panel.findActor("text_score3")).setText("305 POINTS");

        panel.findActor("button_restart").setTouchable(Touchable.enabled);
        // Restart starts a fresh game screen. It also logs a retry with the level range and game
        // id, shows an interstitial and stops the game-over sound.
        panel.findActor("button_restart").addListener(new ShadowClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        PoolGame.getGame().setScreen(GameScreen.initGameScreen());
                        PoolGame.getGame().platformAll.doodleHelper.flurry("Level" + FlurryData.instance.getLevelRange(), "level_retry", "" + PoolGame.getGame().gameid);
                        PoolGame.getGame().platformAll.doodleHelper.showInterstitial();

                        SoundPlayer.instance.stopsound("sounds/GameOver_Show-01.ogg");
                    }
                };
                // With performance at 1 or more, the switch runs through a black overlay actor
                // added to the stage. Otherwise it runs at once with no transition.
                if (AssetsValues.performance >= 1) {
                    getStage().addActor(BlackBackUtils.blackonActor(getStage().getWidth(), getStage().getHeight(), runnable));
                } else {
                    runnable.run();
                }
            }
        });

        panel.findActor("button_home").setTouchable(Touchable.enabled);
        // Home goes straight to a new menu screen with no black transition, unlike restart.
        panel.findActor("button_home").addListener(new ShadowClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                PoolGame.getGame().setScreen(MenuScreen.initMenuScreen());

                SoundPlayer.instance.stopsound("sounds/GameOver_Show-01.ogg");
                PoolGame.getGame().platformAll.doodleHelper.showInterstitial();
            }
        });


        Actor game_over = panel.findActor("game_over");
        // Each animated actor is raised 62 units and made transparent. It then moves down 62 over
        // 0.667 s while fading in, so it ends at its layout position.
        game_over.setY(game_over.getY() + 62);
        game_over.setColor(1f, 1f, 1f, 0);
        game_over.addAction(Actions.sequence(Actions.delay(0.5f), Actions.parallel(Actions.moveBy(0, -62, 0.667f), Actions.alpha(1, 0.667f))));

        Actor trophy1 = panel.findActor("trophy1");
        trophy1.setY(trophy1.getY() + 62);
        trophy1.setColor(1f, 1f, 1f, 0);
        // The trophies start 0.75, 1.0 and 1.25 s after creation, a quarter second apart,
        // following the game-over title at 0.5 s.
        trophy1.addAction(Actions.sequence(Actions.delay(0.75f), Actions.parallel(Actions.moveBy(0, -62, 0.667f), Actions.alpha(1, 0.667f))));
        Actor trophy2 = panel.findActor("trophy2");
        trophy2.setY(trophy2.getY() + 62);
        trophy2.setColor(1f, 1f, 1f, 0);
        trophy2.addAction(Actions.sequence(Actions.delay(1f), Actions.parallel(Actions.moveBy(0, -62, 0.667f), Actions.alpha(1, 0.667f))));
        Actor trophy3 = panel.findActor("trophy3");
        trophy3.setY(trophy3.getY() + 62);
        trophy3.setColor(1f, 1f, 1f, 0);
        trophy3.addAction(Actions.sequence(Actions.delay(1.25f), Actions.parallel(Actions.moveBy(0, -62, 0.667f), Actions.alpha(1, 0.667f))));


        Group scoreGroup = panel.findActor("group_score");
        scoreGroup.setColor(1f, 1f, 1f, 0);
        // The score group only fades in; it does not slide.
        scoreGroup.addAction(Actions.sequence(Actions.delay(0.5f), Actions.alpha(1, 0.667f)));
        // Widening the shadow by the extra width and moving it left by the same amount stretches
        // it leftwards while its right end stays put.
        scoreGroup.findActor("score_shadow").setWidth(scoreGroup.findActor("score_shadow").getWidth() + GlobalViewPort.getShipeiExtendViewport().getXmore());
        scoreGroup.findActor("score_shadow").setX(scoreGroup.findActor("score_shadow").getX() - GlobalViewPort.getShipeiExtendViewport().getXmore());

        panel.findActor("background").setOrigin(Align.center);
        panel.findActor("background").setTouchable(Touchable.enabled);
        // Scales the background around its centre by the viewport's scale factor, since the origin
        // was set to the centre just before.
        panel.findActor("background").setScale(GlobalViewPort.getShipeiExtendViewport().getModScale());

        // Same widen-and-shift-left as the score shadow, applied to the dim layer, which then
        // fades in at 0.5 s.
        panel.findActor("blackback").setWidth(panel.findActor("blackback").getWidth() + GlobalViewPort.getShipeiExtendViewport().getXmore());
        panel.findActor("blackback").setX(panel.findActor("blackback").getX() - GlobalViewPort.getShipeiExtendViewport().getXmore());
        {
            Actor a = panel.findActor("blackback");
            a.setColor(1, 1, 1, 0);
            a.addAction(Actions.sequence(Actions.delay(0.5f), Actions.alpha(1, 0.667f)));
        }

        Label text_score = panel.findActor("text_score");
        // Shows the score passed to the constructor.
        text_score.setText(score);
        Label3Utils.ensureWidth(text_score, 100, 1.667f);
    }


    @Override
    public void dispose() {
        // Unloads the layout once, however many times dispose is called.
        if (lazyload) {
            if (!unloaded) {
                unloaded = true;
                MyAssets.getManager().unload(uipath1);
            }
        }
    }
}
