package com.alvezo.minipool.pool8ball.panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.listener.ShadowClickListener;
import com.qs.listener.ShadowClickListener3Group;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.alvezo.minipool.pool8ball.data.LevelData;
import com.alvezo.minipool.pool8ball.data.StickData;
import com.alvezo.minipool.pool8ball.data.StickDataLink;
import com.alvezo.minipool.pool8ball.data.UserData;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;

/**
 * In-game cue selection: the owned cues (LevelData.stickunlocki 2) in StickData.stickshowseq
 * order, the one in use marked; USE equips a cue through UserData.setStick_choosen, which the
 * table's cue shows. The layout ccs/game/stickItem.json holds the frame "stick_panel" and the row
 * "stick_item". mode 20 is the one-time cue tutorial of GameScreen4_2: the cue claimed last
 * (LevelData.stickuid) is marked NEW and scrolled into view; the cue button passes any other mode.
 */
public class StickPanel extends Panel implements Disposable {

    private final String uipath = "ccs/game/stickItem.json";
    boolean unloaded = false;
    private final Array<Group> items = new Array<Group>();
    private final Array<StickActor> sticks = new Array<StickActor>();

    public StickPanel(int mode) {
        super();
        MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
        MyAssets.getManager().finishLoading();
        ManagerUIEditor ccs = MyAssets.getManager().get(uipath);
        Group group = ccs.createGroup();
        maindia.addActor(group);
        group.findActor("stick_item").remove();
        group.findActor("button_close").addListener(new ShadowClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
                hide();
            }
        });

        for (StickDataLink link : StickData.stickshowseq) {
            if (LevelData.instance.stickunlocki[link.id] == 2) {
                items.add(initItem(ccs, link.id));
            }
        }
        // Rows from the top, 120 apart; the list is at least as tall as its area.
        Actor area = group.findActor("list");
        Group list = new Group();
        list.setSize(area.getWidth(), Math.max(area.getHeight(), items.size * 120));
        Group marked = null;
        for (int i = 0; i < items.size; i++) {
            Group item = items.get(i);
            item.setPosition(0, list.getHeight() - (i + 1) * 120 + 10);
            list.addActor(item);
            if (mode == 20 && (Integer) item.getUserObject() == LevelData.instance.stickuid) {
                item.findActor("text_new").setVisible(true);
                marked = item;
            }
        }
        ScrollPane scroll = new ScrollPane(list);
        scroll.setBounds(area.getX(), area.getY(), area.getWidth(), area.getHeight());
        area.getParent().addActorAfter(area, scroll);
        scroll.validate();
        if (marked != null) {
            scroll.scrollTo(0, marked.getY(), marked.getWidth(), marked.getHeight());
            scroll.updateVisualScroll();
        }
        updateItems();
    }

    private Group initItem(ManagerUIEditor ccs, final int id) {
        Group item = ccs.createGroup().findActor("stick_item");
        item.setUserObject(id);
        ((Label) item.findActor("text_name")).setText(StickData.sticks[id].name);
        // The cue lies across its slot, scaled to the slot's length.
        Group slot = item.findActor("stick");
        StickActor stick = StickActorIniter.initStickActor(id);
        stick.setOrigin(Align.center);
        stick.setRotation(-90);
        stick.setScale(slot.getWidth() / stick.getHeight());
        stick.setPosition(slot.getWidth() / 2, slot.getHeight() / 2, Align.center);
        slot.addActor(stick);
        sticks.add(stick);
        item.findActor("button_use").addListener(new ShadowClickListener3Group() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                UserData.data.setStick_choosen(id);
                SoundPlayer.instance.playsound("sounds/CueEquip_Click.ogg");
                updateItems();
            }
        });
        return item;
    }

    /**
     * The cue in use shows IN USE instead of its USE button.
     */
    private void updateItems() {
        for (Group item : items) {
            boolean using = (Integer) item.getUserObject() == UserData.data.getStick_choosen();
            item.findActor("button_use").setVisible(!using);
            item.findActor("text_using").setVisible(using);
        }
    }

    /**
     * Also unloads the layout and the cues' assets once the panel has faded out, since callers
     * override onclose.
     */
    @Override
    public void hide() {
        super.hide();
        addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                dispose();
            }
        })));
    }

    @Override
    public void dispose() {
        if (!unloaded) {
            unloaded = true;
            for (StickActor stick : sticks) {
                stick.dispose();
            }
            MyAssets.getManager().unload(uipath);
        }
    }
}
