/*
 * Builds the menu's top layer from a UI layout file: a settings strip that slides open, page and
 * level buttons, sound and music toggles, rate and credit buttons, a map title with flags, and
 * star and gold-ball counters. The constructor loads the layout and spine data synchronously, then
 * adds per-frame actions that never finish, so every widget redraws each frame from shared state.
 * That state is this group's status/progress0/progress trio, menuScreen.levelprogress, the game's
 * viewpage and the user's sound and music flags. zhuanchang() plays a fade over the whole view,
 * and dispose() unloads what the constructor loaded.
 */
package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.assets.AssetsValues;
import com.qs.assets.MyAssets;
import com.qs.listener.BiggerClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.qs.utils.global.GlobalSkeletonRenderer;
import com.qs.utils.global.GlobalViewPort;
import com.qs.utils.spine.SkeletonActor2;
import com.qs.utils.spine.SkeletonGroup;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.data.LevelData;
import com.alvezo.minipool.pool8ball.data.StickData;
import com.alvezo.minipool.pool8ball.data.UserData;
import com.alvezo.minipool.pool8ball.panel.CreditPanel;
import com.alvezo.minipool.pool8ball.panel.ExitPanel;
import com.alvezo.minipool.pool8ball.panel.PlayPanel4;
import com.alvezo.minipool.pool8ball.panel.RatePanel;
import com.alvezo.minipool.pool8ball.screen.MenuScreen4;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;

/**
 * Each child reads this group's progress field from inside its own actions. The group's own easing
 * action is added before any child action, and a group acts before its children, so each child
 * sees the progress value for the current frame.
 */
public class MenuUpView4 extends Group implements Disposable {

    MenuScreen4 menuScreen;
    /**
     * The layout is loaded and unloaded through the shared asset manager under this path. The
     * constructor and dispose() must use the same path.
     */
    private final String uipath1 = "ccs/menumap/menuUp4.json";
    boolean lazyload = true;
    /**
     * Set once dispose() has unloaded the assets, so a second call does nothing.
     */
    boolean unloaded = false;

    public MenuUpView4(MenuScreen4 menuScreen) {
        this.menuScreen = menuScreen;
        if (lazyload) {
            unloaded = false;
            // finishLoading() below blocks until this layout and any spine data are ready. The
            // get() calls further down depend on that.
            MyAssets.getManager().load(uipath1, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
            if (AssetsValues.performance >= 1) {
                // spinepath1 and spinepath2 are declared further down, but field initializers run
                // before the constructor body, so both paths are already set here.
                MyAssets.getManager().load(spinepath1, SkeletonData.class);
                MyAssets.getManager().load(spinepath2, SkeletonData.class);
            }
            MyAssets.getManager().finishLoading();
        }
        Group ccsg = ((ManagerUIEditor) MyAssets.getManager().get(uipath1)).createGroup();
        // menu_all is shifted by the viewport's extra X and Y margins. Other actors below get the
        // same margins with different signs.
        ccsg.findActor("menu_all").setX(ccsg.findActor("menu_all").getX() + GlobalViewPort.getShipeiExtendViewport().getXmore());
        ccsg.findActor("menu_all").setY(ccsg.findActor("menu_all").getY() + GlobalViewPort.getShipeiExtendViewport().getYmore());
        ccsg.findActor("menu_all").addAction(new Action() {
            // The base Y is captured once, after the margin shift, so the per-frame offset is
            // added to a fixed value and does not pile up from frame to frame.
            float menuY = ccsg.findActor("menu_all").getY();

            @Override
            public boolean act(float delta) {
                // The menu rises by 100 units per unit of levelprogress. For example, a
                // levelprogress of 0.5 puts it 50 above its base.
                ccsg.findActor("menu_all").setY(menuY + menuScreen.levelprogress * 100);
                return false;
            }
        });
        // Eases the settings menu open/closed depending on status
        addAction(new Action() {

            @Override
            public boolean act(float delta) {
                // progress0 moves 5 per second toward 1 when status is 1 and toward 0 otherwise,
                // so a full open or close takes 0.2 s. At 60 fps that is 12 frames of about 0.083.
                // progress is the eased value that every child reads.
                if (status == 1) {
                    progress0 += delta * 5;
                    if (progress0 > 1f) {
                        progress0 = 1f;
                    }
                } else {
                    progress0 -= delta * 5;
                    if (progress0 < 0f) {
                        progress0 = 0f;
                    }
                }
                progress = fastSlow.apply(progress0);
                return false;
            }
        });
        final Group menuAll = ccsg.findActor("menu_all");
        {
            final Actor buttonMenu = menuAll.findActor("button_menu");
            buttonMenu.setTouchable(Touchable.enabled);
            buttonMenu.addListener(new BiggerClickListener(buttonMenu, 1.21f) {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Only the first touch pointer is handled, so a second finger on the button is
                    // ignored. The same check guards every button here.
                    if (event.getPointer() != 0) return;
                    SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
                    // status flips between 0 and 1. Tapping again mid-animation just reverses the
                    // direction from wherever progress0 has reached.
                    status = 1 - status;
                }
            });
            final Actor menu_back = menuAll.findActor("menu_back");
            // The right edge is captured once so the background grows leftward while its right
            // side stays fixed.
            final float menu_backx = menu_back.getX(Align.right);
            menu_back.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    // The width runs from 58 when closed to 386 when fully open. The background
                    // fades in together with that growth.
                    menu_back.setWidth(58 + 328 * progress);
                    menu_back.setX(menu_backx, Align.right);
                    menu_back.getColor().a = progress;
                    return false;
                }
            });
        }
        {
            // The page and level buttons and their backs are shifted by the viewport margins, page
            // ones by +X and level ones by −X, both by −Y.
            final Actor button_page = ccsg.findActor("button_page");
            button_page.setX(button_page.getX() + GlobalViewPort.getShipeiExtendViewport().getXmore());
            button_page.setY(button_page.getY() - GlobalViewPort.getShipeiExtendViewport().getYmore());
            final Actor page_back = ccsg.findActor("page_back");
            page_back.setX(page_back.getX() + GlobalViewPort.getShipeiExtendViewport().getXmore());
            page_back.setY(page_back.getY() - GlobalViewPort.getShipeiExtendViewport().getYmore());
            final Actor button_level = ccsg.findActor("button_level");
            button_level.setX(button_level.getX() - GlobalViewPort.getShipeiExtendViewport().getXmore());
            button_level.setY(button_level.getY() - GlobalViewPort.getShipeiExtendViewport().getYmore());
            final Actor level_back = ccsg.findActor("level_back");
            level_back.setX(level_back.getX() - GlobalViewPort.getShipeiExtendViewport().getXmore());
            level_back.setY(level_back.getY() - GlobalViewPort.getShipeiExtendViewport().getYmore());
            if (AssetsValues.performance >= 1) {

                // On this performance level each static page or level button is swapped for a
                // spine group built from the same change skeleton.
                SkeletonData data = MyAssets.getManager().get(spinepath2);
                final SkeletonGroup buttonPageS = new SkeletonGroup(GlobalSkeletonRenderer.getSkeletonRenderer(), data);
                buttonPageS.actor2.animationState.addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        // When an animation named "2" completes, looping "1" is set again. act(0)
                        // applies the new pose at once, so no stale frame is drawn.
                        if (entry.getAnimation().getName().equals("2")) {
                            buttonPageS.actor2.animationState.setAnimation(0, "1", true);
                            buttonPageS.act(0);
                        }
                    }
                });
                buttonPageS.actor2.animationState.setAnimation(0, "1", true);
                buttonPageS.act(0);
                // The group is sized to half the button and then scaled by 2 about its centre. It
                // therefore covers the button's original footprint, centred on the button's
                // centre.
                buttonPageS.setSize(button_page.getWidth() / 2, button_page.getHeight() / 2);
                buttonPageS.actor2.setPosition(15.25f, 5.5f);
                buttonPageS.setPosition(button_page.getX(Align.center), button_page.getY(Align.center), Align.center);
                buttonPageS.setScale(2);
                buttonPageS.setOrigin(Align.center);
                // The spine group is inserted just before the old button so it keeps the same draw
                // order. The button is then removed and its name is given to the group, so later
                // lookups by "button_page" find the spine version.
                button_page.getParent().addActorBefore(button_page, buttonPageS);
                button_page.remove();
                buttonPageS.setName("button_page");

                final SkeletonGroup buttonLevelS = new SkeletonGroup(GlobalSkeletonRenderer.getSkeletonRenderer(), data);
                buttonLevelS.actor2.animationState.addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        // The level button follows the same pattern with animations "4" and "3":
                        // when "4" completes, "3" loops again.
                        if (entry.getAnimation().getName().equals("4")) {
                            buttonLevelS.actor2.animationState.setAnimation(0, "3", true);
                            buttonLevelS.act(0);
                        }
                    }
                });
                buttonLevelS.actor2.animationState.setAnimation(0, "3", true);
                buttonLevelS.act(0);
                buttonLevelS.setSize(button_level.getWidth() / 2, button_level.getHeight() / 2);
                buttonLevelS.actor2.setPosition(15.25f, 5.5f);
                buttonLevelS.setPosition(button_level.getX(Align.center), button_level.getY(Align.center), Align.center);
                buttonLevelS.setScale(2);
                buttonLevelS.setOrigin(Align.center);
                button_level.getParent().addActorBefore(button_level, buttonLevelS);
                button_level.remove();
                buttonLevelS.setName("button_level");

            }
        }
        {
            final Actor button_rate = ccsg.findActor("button_rate");
            button_rate.setTouchable(Touchable.enabled);
            button_rate.addListener(new BiggerClickListener(button_rate, 1.21f) {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (event.getPointer() != 0) return;
                    // The stage root's children are scanned from top to bottom. If an exit, play,
                    // rate or credit panel is already open, the click is dropped, so no second
                    // panel is stacked.
                    for (int j = getStage().getRoot().getChildren().size - 1; j >= 0; j--) {
                        if (getStage().getRoot().getChildren().get(j) instanceof ExitPanel) return;
                        if (getStage().getRoot().getChildren().get(j) instanceof PlayPanel4) return;
                        if (getStage().getRoot().getChildren().get(j) instanceof RatePanel) return;
                        if (getStage().getRoot().getChildren().get(j) instanceof CreditPanel) return;
                    }
                    SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
                    getStage().addActor(new RatePanel(false));
                    // The super call comes after the panel is added, so the listener's own click
                    // handling still runs.
                    super.clicked(event, x, y);
                }
            });
            button_rate.addAction(new Action() {
                float bx = button_rate.getX();
                // 383 is the X at which alpha reaches 0. Alpha rises as the button slides left
                // toward its base position bx.
                float ax = 383f;

                @Override
                public boolean act(float delta) {
                    // At progress 0 the button sits 328 to the right of bx, and at progress 1 it
                    // sits at bx. For example, with bx 55 and progress 0.5, newX is 219 and alpha
                    // is (383−219)/(383−55) = 0.5.
                    float newX = bx + (1f - progress) * 328f;
                    button_rate.setX(newX);
                    button_rate.getColor().a = MathUtils.clamp((ax - newX) / (ax - bx), 0, 1);
                    return false;
                }
            });
        }
        {
            final Actor button_profile = ccsg.findActor("button_profile");
            button_profile.setTouchable(Touchable.enabled);
            button_profile.addListener(new BiggerClickListener(button_profile, 1.21f) {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (event.getPointer() != 0) return;
                    SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
                    // The credit panel is opened on each click, without the open-panel scan that
                    // the rate button makes.
                    getStage().addActor(new CreditPanel());
                    super.clicked(event, x, y);
                }
            });
            button_profile.addAction(new Action() {
                float bx = button_profile.getX();
                // This uses the same slide and fade as the rate button: 328 to the right when
                // closed and fully opaque at bx.
                float ax = 383f;

                @Override
                public boolean act(float delta) {
                    float newX = bx + (1f - progress) * 328f;
                    button_profile.setX(newX);
                    button_profile.getColor().a = MathUtils.clamp((ax - newX) / (ax - bx), 0, 1);
                    return false;
                }
            });
        }
        {
            final Actor button_soundon = ccsg.findActor("button_soundon");
            button_soundon.setTouchable(Touchable.enabled);
            button_soundon.addListener(new BiggerClickListener(button_soundon, 1.21f) {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (event.getPointer() != 0) return;
                    SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
                    // Only the "on" button is visible while sound is on. Tapping it turns sound
                    // off, and the visibility actions below then swap to the "off" button on the
                    // next frame.
                    UserData.data.setSound(false);
                }
            });
            button_soundon.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    // Visibility is re-read from the user's sound flag every frame, so a change
                    // made anywhere else is also reflected here.
                    if (UserData.data.sound) {
                        button_soundon.setVisible(true);
                    } else {
                        button_soundon.setVisible(false);
                    }
                    return false;
                }
            });
            final Actor button_soundoff = ccsg.findActor("button_soundoff");
            button_soundoff.setTouchable(Touchable.enabled);
            button_soundoff.addListener(new BiggerClickListener(button_soundoff, 1.21f) {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (event.getPointer() != 0) return;
                    SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
                    // This mirrors the "on" button: tapping "off" turns sound back on, and the
                    // pair swap again on the next frame.
                    UserData.data.setSound(true);
                }
            });
            button_soundoff.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    if (UserData.data.sound) {
                        button_soundoff.setVisible(false);
                    } else {
                        button_soundoff.setVisible(true);
                    }
                    return false;
                }
            });
            final Actor button_musicon = ccsg.findActor("button_musicon");
            button_musicon.setTouchable(Touchable.enabled);
            button_musicon.addListener(new BiggerClickListener(button_musicon, 1.21f) {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (event.getPointer() != 0) return;
                    SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
                    // Music uses the same on/off pair pattern, driven by the user's music flag.
                    UserData.data.setMusic(false);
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
            final Actor button_musicoff = ccsg.findActor("button_musicoff");
            button_musicoff.setTouchable(Touchable.enabled);
            button_musicoff.addListener(new BiggerClickListener(button_musicoff, 1.21f) {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (event.getPointer() != 0) return;
                    SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
                    UserData.data.setMusic(true);
                }
            });
            button_musicoff.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    if (UserData.data.music) {
                        button_musicoff.setVisible(false);
                    } else {
                        button_musicoff.setVisible(true);
                    }
                    return false;
                }
            });
            // Each toggle also gets the shared slide-and-fade action. It moves X and alpha only,
            // while the earlier action controls visibility, so the two do not conflict.
            button_soundon.addAction(new Action() {
                float bx = button_soundon.getX();
                float ax = 383f;

                @Override
                public boolean act(float delta) {
                    float newX = bx + (1f - progress) * 328f;
                    button_soundon.setX(newX);
                    button_soundon.getColor().a = MathUtils.clamp((ax - newX) / (ax - bx), 0, 1);
                    return false;
                }
            });
            button_soundoff.addAction(new Action() {
                float bx = button_soundoff.getX();
                float ax = 383f;

                @Override
                public boolean act(float delta) {
                    float newX = bx + (1f - progress) * 328f;
                    button_soundoff.setX(newX);
                    button_soundoff.getColor().a = MathUtils.clamp((ax - newX) / (ax - bx), 0, 1);
                    return false;
                }
            });
            button_musicon.addAction(new Action() {
                float bx = button_musicon.getX();
                float ax = 383f;

                @Override
                public boolean act(float delta) {
                    float newX = bx + (1f - progress) * 328f;
                    button_musicon.setX(newX);
                    button_musicon.getColor().a = MathUtils.clamp((ax - newX) / (ax - bx), 0, 1);
                    return false;
                }
            });
            button_musicoff.addAction(new Action() {
                float bx = button_musicoff.getX();
                float ax = 383f;

                @Override
                public boolean act(float delta) {
                    float newX = bx + (1f - progress) * 328f;
                    button_musicoff.setX(newX);
                    button_musicoff.getColor().a = MathUtils.clamp((ax - newX) / (ax - bx), 0, 1);
                    return false;
                }
            });
        }
        // The layout group is added before the overlay and transition actor, so those two draw on
        // top of it.
        addActor(ccsg);

        ccsg.findActor("arrow_guide").setVisible(false);

        if (AssetsValues.performance >= 1) {
            FileHandle handle = Gdx.files.internal("tongyong/white.png");
            // The stretchable patch keeps a 1-pixel border, so the small white texture can be
            // stretched to cover the whole world area.
            NinePatch patch = new NinePatch(new Texture(handle), 1, 1, 1, 1);
            whiteImage = new Image(patch);
            // The overlay is sized to the viewport's world size and centred on (640, 360).
            whiteImage.setSize(GlobalViewPort.getShipeiExtendViewport().getWorldWidth(), GlobalViewPort.getShipeiExtendViewport().getWorldHeight());
            whiteImage.setPosition(640, 360, Align.center);
            // The colour tint multiplies the white texture, so the overlay draws black. It starts
            // fully transparent, hidden and untouchable until zhuanchang() runs.
            whiteImage.setColor(0, 0, 0, 0);
            whiteImage.setTouchable(Touchable.disabled);
            whiteImage.setVisible(false);
            addActor(whiteImage);

            SkeletonData data = MyAssets.getManager().get(spinepath1);
            zhuanchangSpineActor = new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(), data);
            // Align.bottom treats (0, 0) as the bottom-centre, so this 3840-wide actor spans X
            // from −1920 to 1920.
            zhuanchangSpineActor.setSize(3840, 720);
            zhuanchangSpineActor.setPosition(0, 0, Align.bottom);
            zhuanchangSpineActor.setTouchable(Touchable.disabled);
            zhuanchangSpineActor.setVisible(false);

            zhuanchangSpineActor.animationState.addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    // When the animation named "1" completes, the actor hides itself and stops
                    // taking touches again.
                    if (entry.getAnimation().getName().equals("1")) {
                        zhuanchangSpineActor.setVisible(false);
                        zhuanchangSpineActor.setTouchable(Touchable.disabled);
                    }
                }
            });
            addActor(zhuanchangSpineActor);
        }

        Label text_country = ccsg.findActor("text_country");
        // map_name's X is set outright to the negative X margin, not offset from its layout value.
        // Its Y is shifted up by the Y margin.
        ccsg.findActor("map_name").setX(-GlobalViewPort.getShipeiExtendViewport().getXmore());
        ccsg.findActor("map_name").setY(ccsg.findActor("map_name").getY() + GlobalViewPort.getShipeiExtendViewport().getYmore());
        ccsg.findActor("map_name").addAction(new Action() {
            float nameY = ccsg.findActor("map_name").getY();

            @Override
            public boolean act(float delta) {
                // The title moves with levelprogress in the same way as menu_all, 100 units per
                // unit.
                ccsg.findActor("map_name").setY(nameY + menuScreen.levelprogress * 100);
                return false;
            }
        });

        // With left alignment and the width reset to the text's glyph width each frame, the label
        // stays anchored at its left edge as titles change length.
        text_country.setAlignment(Align.left);
        text_country.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                // The title is re-read each frame from the map data at the current viewpage.
                // layout() refreshes the glyph layout so the width taken next matches the new
                // text.
                text_country.setText(PoolGame.getGame().assets.mapData[PoolGame.getGame().viewpage].title);
                text_country.layout();
                text_country.setWidth(text_country.getGlyphLayout().width);
                return false;
            }
        });

        // Only the flag of the currently viewed page is shown
        for (int i = 0; i < PoolGame.getGame().assets.mapData.length + 10; i++) {
            // The loop runs past the map count and skips any flag name the layout lacks.
            // flag_(i+1) belongs to page i, so for example viewpage 2 shows only flag_3.
            Actor flagActor = ccsg.findActor("flag_" + (i + 1));
            if (flagActor != null) {
                final int finalI = i;
                flagActor.addAction(new Action() {
                    @Override
                    public boolean act(float delta) {
                        if (finalI == PoolGame.getGame().viewpage) {
                            flagActor.setVisible(true);
                        } else {
                            flagActor.setVisible(false);
                        }
                        return false;
                    }
                });
            }
        }


        Label text_star = ccsg.findActor("text_star");
        text_star.addAction(new Action() {
            // The cached page starts at −1, so the first frame always writes the text. After that
            // the label is rebuilt only when viewpage changes.
            int page = -1;

            @Override
            public boolean act(float delta) {
                if (page == PoolGame.getGame().viewpage) return false;
                page = PoolGame.getGame().viewpage;
                // The maximum is three stars per level, so a page of 12 levels with 20 stars
                // earned shows "20/36".
                text_star.setText(LevelData.instance.pagecompletestar[page] + "/" + LevelData.instance.pagecount[page] * 3);
                return false;
            }
        });
        Label text_goldball = ccsg.findActor("text_goldball");
        text_goldball.addAction(new Action() {
            int page = -1;

            @Override
            public boolean act(float delta) {
                if (page == PoolGame.getGame().viewpage) return false;
                page = PoolGame.getGame().viewpage;
                // The maximum is one gold ball per level on the page.
                text_goldball.setText(LevelData.instance.pagecompletegold[page] + "/" + LevelData.instance.pagecount[page]);
                return false;
            }
        });
    }


    float progress0 = 0;
    float progress = 0;
    /**
     * status is 0 for closed and 1 for open. Because it is public, code outside this class can
     * also set it.
     */
    public int status = 0;
    private final Interpolation fastSlow = Interpolation.fastSlow;

    private final String spinepath1 = "spine/map.skel";
    private final String spinepath2 = "spine4/change.skel";
    /**
     * The overlay and the transition actor are created only when performance is at least 1.
     */
    private Image whiteImage;
    private SkeletonActor2 zhuanchangSpineActor;

    public void zhuanchang() {
        // Fades to opaque over 0.4333 s and back over 0.4333 s, about 0.87 s in all, then hides.
        // Touch is enabled for the fade only, so the overlay takes taps meant for the menu below.
        whiteImage.addAction(Actions.sequence(
                Actions.touchable(Touchable.enabled),
                Actions.visible(true),
                Actions.alpha(1, 0.4333f),
                Actions.alpha(0, 0.4333f),
                Actions.visible(false),
                Actions.touchable(Touchable.disabled)
        ));
    }

    @Override
    public void dispose() {
        // The unloads mirror the constructor's loads under the same performance condition.
        if (lazyload && !unloaded) {
            unloaded = true;
            MyAssets.getManager().unload(uipath1);
            if (AssetsValues.performance >= 1) {
                MyAssets.getManager().unload(spinepath1);
                MyAssets.getManager().unload(spinepath2);
                // The overlay's texture was made here, not loaded through the manager.
                ((NinePatchDrawable) whiteImage.getDrawable()).getPatch().getTexture().dispose();
            }
        }
    }

    private boolean newunlock(int index) {
        int minlevel = LevelData.instance.starscount[index];
        int levelend = Integer.MAX_VALUE;
        int levelstart = 0;
        for (int i = 0; i < StickData.sticks.length; i++) {
            if (StickData.sticks[i].unlocktype == index) {
                if (LevelData.instance.stickunlocki[i] == 2) {
                    levelstart = Math.max(levelstart, StickData.sticks[i].unlocklevel);
                } else {
                    levelend = Math.min(levelend, StickData.sticks[i].unlocklevel);
                }
            }
        }
        if (levelend == Integer.MAX_VALUE)
            levelend = levelstart;
        minlevel = MathUtils.clamp(minlevel, levelstart, levelend);
        if (levelstart == levelend) {
            return false;
        } else if (minlevel >= levelend) {
            return true;
        }
        return false;
    }
}
