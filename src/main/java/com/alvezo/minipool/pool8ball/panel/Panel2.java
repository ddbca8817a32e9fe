/*
 * Same modal lifecycle as Panel, but the backdrop is an empty Group that draws nothing, so the
 * screen is not dimmed. It still spans the viewport and, once show or forceshow has run, takes the
 * touch that calls backhit. show and hide animate only maindia, while the panel's touch and
 * visibility change at the same delays as in Panel: open hooks after 0.5 s, onclose at 0.3 s and
 * removal at 0.5 s.
 */
package com.alvezo.minipool.pool8ball.panel;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.qs.utils.global.GlobalViewPort;

/**
 *
 * 无黑色阴影效果
 *
 */
public abstract class Panel2 extends Group {

    // 透明的背景，用来覆盖全屏，禁用整个屏幕的触摸以及显示对话框
    protected Group blackback;
    protected Group maindia;

    public Panel2(boolean force) {
        super();

        blackback = new Group();
        blackback.setSize(1280, 720);
        blackback.setPosition(640, 360, Align.center);

        // Replaces the 1280x720 size with the viewport's world size, centred on half the minimum
        // world size, so the touch area also covers wide screens.
        blackback.setSize(GlobalViewPort.getShipeiExtendViewport().getWorldWidth(), GlobalViewPort.getShipeiExtendViewport().getWorldHeight());
        blackback.setPosition(GlobalViewPort.getShipeiExtendViewport().getMinWorldWidth() / 2f,
                GlobalViewPort.getShipeiExtendViewport().getMinWorldHeight() / 2f, Align.center);

        addActor(blackback);

        maindia = new Group();
        maindia.setOrigin(640, 360);

        addActor(maindia);

        setTouchable(Touchable.disabled);
        setVisible(false);
        // Backdrop alpha is never animated in this class, so it stays 0.
        blackback.setColor(0, 0, 0, 0);
        maindia.setScale(0.8f, 0.8f);
        maindia.setColor(1, 1, 1, 0);
        if (!force) {
            show();
        } else {
            forceshow();
        }

    }

    public Panel2() {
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
        addAction(Actions.touchable(Touchable.enabled));
        addAction(Actions.visible(true));
        // The listener is added only after the 0.5 s entry animation, so earlier touches do not
        // reach backhit.
        addAction(Actions.sequence(Actions.delay(0.5f), new Action() {

            @Override
            public boolean act(float delta) {
                onopen();
                blackback.addListener(new InputListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        backhit();
                        return super.touchDown(event, x, y, pointer, button);
                    }

                });
                return true;
            }
        }));
    }

    /**
     * With force true this runs during the constructor, before any subclass constructor body.
     */
    public void forceshow() {
        maindia.setScale(1, 1);
        maindia.getColor().a = 1;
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
        // Disables the content right away so its buttons cannot fire again during the 0.3 s exit.
        maindia.setTouchable(Touchable.disabled);
        maindia.addAction(Actions.scaleTo(0.6f, 0.6f, 0.3f, Interpolation.exp5In));
        maindia.addAction(Actions.sequence(Actions.delay(0.2f), Actions.alpha(0, 0.1f)));
        addAction(Actions.sequence(Actions.delay(0.3f), Actions.touchable(Touchable.disabled)));
        addAction(Actions.sequence(Actions.delay(0.3f), Actions.visible(false), new Action() {

            @Override
            public boolean act(float delta) {
                onclose();
                return true;
            }
        }));
        // Removes the panel 0.2 s after onclose has run.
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
