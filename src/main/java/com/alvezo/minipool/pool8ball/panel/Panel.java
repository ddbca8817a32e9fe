/*
 * Base for modal dialogs: a tinted full-viewport backdrop under a content group, maindia, which
 * subclasses fill after super() returns. The constructor leaves the panel hidden, scaled to 0.8
 * and transparent. It then either animates the panel in with show or sets the final state at once
 * with forceshow. Both end by calling onopen and hooking the backdrop so that a touch calls
 * backhit, which hides by default. hide fades out, calls onclose at 0.3 s and removes the panel at
 * 0.5 s.
 */
package com.alvezo.minipool.pool8ball.panel;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.qs.actor.MyNinePatchActor;
import com.qs.assets.MyAssets;
import com.qs.utils.global.GlobalViewPort;

public abstract class Panel extends Group {

    // 透明的背景，用来覆盖全屏，禁用整个屏幕的触摸以及显示对话框
    protected MyNinePatchActor blackback;
    protected Group maindia;

    public Panel(boolean force) {
        super();

        // Only fetched here, not loaded, so this texture has to be in the manager before any panel
        // is built.
        Texture tex = MyAssets.getManager().get("tongyong/white.png");
        NinePatch ninepatch = new NinePatch(new TextureRegion(tex), 1, 1, 1, 1);
        blackback = new MyNinePatchActor(ninepatch);
        blackback.setSize(1280, 720);
        blackback.setPosition(640, 360, Align.center);

        // Overrides the 1280x720 size above with the viewport's world size, centred on half the
        // minimum world size; a world 1560 wide with a 1280 minimum gives a backdrop from x=-140
        // to x=1420.
        blackback.setSize(GlobalViewPort.getShipeiExtendViewport().getWorldWidth(), GlobalViewPort.getShipeiExtendViewport().getWorldHeight());
        blackback.setPosition(GlobalViewPort.getShipeiExtendViewport().getMinWorldWidth() / 2f,
                GlobalViewPort.getShipeiExtendViewport().getMinWorldHeight() / 2f, Align.center);

        blackback.setColor(0, 0, 0, 0.5f);
        addActor(blackback);

        maindia = new Group();
        // Scale animations pivot on the centre of the 1280x720 layout.
        maindia.setOrigin(640, 360);

        addActor(maindia);

        setTouchable(Touchable.disabled);
        setVisible(false);
        // Replaces the 0.5 alpha set above; show later fades it to 0.7.
        blackback.setColor(0, 0, 0, 0);
        maindia.setScale(0.8f, 0.8f);
        maindia.setColor(1, 1, 1, 0);
        if (!force) {
            show();
        } else {
            forceshow();
        }

    }

    public Panel() {
        this(false);
    }

    /**
     * 当用户点击透明背景的时候执行
     */
    protected void backhit() {
        hide();
    }

    public void show() {
        maindia.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut));
        maindia.addAction(Actions.alpha(1, 0.1f));
        blackback.addAction(Actions.alpha(0.7f, 0.1f));
        addAction(Actions.touchable(Touchable.enabled));
        addAction(Actions.visible(true));
        // The backdrop listener is attached only after the 0.5 s entry animation, so an earlier
        // touch cannot call backhit.
        addAction(Actions.sequence(Actions.delay(0.5f), new Action() {

            @Override
            public boolean act(float delta) {
                onopen();
                blackback.addListener(new InputListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        backhit();
                        // InputListener.touchDown returns false by default, so no touchUp or drag
                        // events follow for this listener.
                        return super.touchDown(event, x, y, pointer, button);
                    }

                });
                return true;
            }
        }));
    }

    /**
     * When force is true this runs inside the constructor, so onopen is called before a subclass
     * constructor body has run.
     */
    public void forceshow() {
        maindia.setScale(1, 1);
        maindia.getColor().a = 1;
        blackback.getColor().a = 0.7f;
        setTouchable(Touchable.enabled);
        setVisible(true);
        onopen();
        blackback.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                backhit();
                return super.touchDown(event, x, y, pointer, button);
            }

        });
    }

    public void hide() {
        maindia.setTouchable(Touchable.disabled);
        maindia.addAction(Actions.scaleTo(0.6f, 0.6f, 0.3f, Interpolation.exp5In));
        maindia.addAction(Actions.sequence(Actions.delay(0.2f), Actions.alpha(0, 0.1f)));
        // Drops the backdrop listener so further touches cannot call hide again while the panel
        // closes.
        blackback.clearListeners();
        blackback.addAction(Actions.sequence(Actions.delay(0.2f), Actions.alpha(0, 0.1f)));
        // Timeline: touch off and invisible at 0.3 s, with onclose right after the visibility
        // change, then removal from the parent at 0.5 s.
        addAction(Actions.sequence(Actions.delay(0.3f), Actions.touchable(Touchable.disabled)));
        addAction(Actions.sequence(Actions.delay(0.3f), Actions.visible(false), new Action() {

            @Override
            public boolean act(float delta) {
                onclose();
                return true;
            }
        }));
        addAction(Actions.sequence(Actions.delay(0.5f), new Action() {

            @Override
            public boolean act(float delta) {
                remove();
                return true;
            }
        }));
    }

    protected void onopen() {
    }

    protected void onclose() {
    }

}
