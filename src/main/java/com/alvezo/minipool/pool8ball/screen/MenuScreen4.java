/*
 * Runs the level-select menu: a main view for the current page and a top view with two collapsible
 * lists, one of pages and one of that page's levels. Each list's open or closed state lives in a
 * status flag: pagestatus for pages, the game's levelstatus for levels. render eases a matching
 * 0–1 progress value toward that state, and endless Actions on the list actors read it every frame
 * to resize, fade and enable touch. changePage swaps in a new main view and rebuilds the level
 * list through initLevel, which reads the game's viewpage, so viewpage must be set first. Half a
 * second after show, updateUIAgain decides which panel opens and re-enables input on both views.
 */
package com.alvezo.minipool.pool8ball.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.qs.assets.AssetsValues;
import com.qs.listener.BiggerClickListener;
import com.qs.listener.ShadowClickListener3Group;
import com.qs.stage.ShipeiStage;
import com.qs.utils.global.GlobalBatch;
import com.qs.utils.global.GlobalViewPort;
import com.qs.utils.spine.SkeletonGroup;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.data.LevelData;
import com.alvezo.minipool.pool8ball.data.NetData;
import com.alvezo.minipool.pool8ball.panel.AchievementPanel;
import com.alvezo.minipool.pool8ball.panel.CreditPanel;
import com.alvezo.minipool.pool8ball.panel.ExitPanel;
import com.alvezo.minipool.pool8ball.panel.FinalPanel;
import com.alvezo.minipool.pool8ball.panel.PlayPanel4;
import com.alvezo.minipool.pool8ball.panel.PlayPanelBase;
import com.alvezo.minipool.pool8ball.panel.RatePanel;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;
import com.alvezo.minipool.pool8ball.view.LevelItem4;
import com.alvezo.minipool.pool8ball.view.MenuScreen4View;
import com.alvezo.minipool.pool8ball.view.MenuUpView4;
import com.alvezo.minipool.pool8ball.view.PageItem4;

public class MenuScreen4 extends MenuScreen {
    private MenuScreen4View menuView;
    private MenuUpView4 menuUpView;
    public Stage stage;
    /**
     * 1 while the page list is open, 0 while closed; flipped by the page button and reset to 0 by
     * any touch-up on the stage or touch-down on the main view.
     */
    int pagestatus=0;
    /**
     * Animated copy of pagestatus in the range 0 to 1; the page list's height and alpha are
     * interpolated from it.
     */
    float pageprogress=0;
    /**
     * Animated copy of the game's levelstatus in the range 0 to 1; it also slides the page
     * controls up to 100 units right while the level list opens.
     */
    public float levelprogress=0;
    float pageOffset = 100;
    /**
     * Seconds for a progress value to travel the whole 0 to 1 range in render.
     */
    float pageFadeTime = 0.2f;
    /**
     * Kept so each replacement main view built in changePage gets the same listener.
     */
    private InputListener menuViewListener;
    /**
     * Held so initLevel can remove the previous level list before building a new one.
     */
    ScrollPane levelScroll;
    public boolean showplay;

    public MenuScreen4( boolean showplay) {
        this.showplay=showplay;
        // Opening with a play panel starts with the level list closed; levelprogress is then
        // seeded from levelstatus, so a list left open shows at full size without animating.
        if (showplay){
            PoolGame.getGame().levelstatus=0;
        }
        levelprogress=PoolGame.getGame().levelstatus;

        // With no page chosen yet, pick the first page whose cumulative level count plus one
        // passes the unlock count or the number of level paths. Example: page sizes 20 and 20 with
        // unlock 30 give 21 on page 0, which does not pass, then 41 on page 1, which does, so page
        // 1 is shown.
        if (PoolGame.getGame().viewpage==-1){
            int all=0;
            for (int i=0;i<PoolGame.getGame().assets.mapData.length;i++){
                all +=PoolGame.getGame().assets.mapData[i].all;
                int gameid=all+1;

                if (gameid>LevelData.instance.unlock||gameid>LevelData.instance.levelpath.size){
                    PoolGame.getGame().setViewpage(i);
                    break;
                }
            }
        }
        // Falls back to page 0 when no page met the condition above.
        if (PoolGame.getGame().viewpage==-1){
            PoolGame.getGame().setViewpage(0);
        }



    }

    @Override
    public void show() {
        LevelData.instance.setTuto(1);
        PoolGame.getGame().platformAll.doodleHelper.showBanner(false);
        SoundPlayer.instance.loopMusic("sounds/2D Pool BGM30s.ogg");
        // A new stage is built on every show; all actors below belong to it.
        stage= new ShipeiStage(GlobalViewPort.getShipeiExtendViewport(), GlobalBatch.getCpuPolygonSpriteBatch());

        stage.addListener(new InputListener(){
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Back or Escape closes the topmost known panel, scanning the root's children from
                // last added to first, and returns after hiding one; only when none is found does
                // it open an ExitPanel.
                if (keycode==Input.Keys.BACK||keycode==Input.Keys.ESCAPE){
                    for (int i = stage.getRoot().getChildren().size - 1; i >=0 ; i--) {
                        if ( stage.getRoot().getChildren().get(i) instanceof ExitPanel){
                            ((ExitPanel) stage.getRoot().getChildren().get(i)).hide();
                            return super.keyDown(event, keycode);
                        }else if ( stage.getRoot().getChildren().get(i) instanceof PlayPanel4){
                            ( (PlayPanel4) stage.getRoot().getChildren().get(i)).hide();
                            return super.keyDown(event, keycode);

                        }else if ( stage.getRoot().getChildren().get(i) instanceof RatePanel){
                            ( (RatePanel) stage.getRoot().getChildren().get(i)).hide();
                            return super.keyDown(event, keycode);

                        } else if ( stage.getRoot().getChildren().get(i) instanceof AchievementPanel){
                            ( (AchievementPanel) stage.getRoot().getChildren().get(i)).hide();
                            return super.keyDown(event, keycode);

                        } else if ( stage.getRoot().getChildren().get(i) instanceof CreditPanel){
                            ( (CreditPanel) stage.getRoot().getChildren().get(i)).hide();
                            return super.keyDown(event, keycode);

                        }
                    }
                    stage.addActor(new ExitPanel());
                }
                return super.keyDown(event, keycode);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Any touch released on the stage closes both lists.
                menuUpView.status=0;
                pagestatus=0;
                super.touchUp(event, x, y, pointer, button);
            }
        });
        menuView=new MenuScreen4View(PoolGame.getGame().viewpage,this);
        stage.addActor(menuView);
        menuUpView=new MenuUpView4(this);
        stage.addActor(menuUpView);

        menuViewListener=new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                menuUpView.status=0;
                pagestatus=0;
                return super.touchDown(event, x, y, pointer, button);
            }
        };
        menuView.addListener(menuViewListener);
        // Both views stay untouchable until updateUIAgain's delayed step enables them, so nothing
        // can be tapped while the entry animation runs.
        menuView.setTouchable(Touchable.disabled);
        menuUpView.setTouchable(Touchable.disabled);
        // Both builders look actors up by name in menuUpView, so it must already be created.
        initPage();
        initLevel();

        // Waits half a second before updateUIAgain.
        stage.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                updateUIAgain();
            }
        })));

        Vector2 vector2=new Vector2(100,100);
        stage.stageToScreenCoordinates(vector2);
        vector2.y-=1;
      stage.screenToStageCoordinates(vector2);
      Actor actor;
        // The extra actor from BlackBackUtils is added on top of everything only when the
        // performance level is at least 1.
        if (AssetsValues.performance>=1){
            actor= BlackBackUtils.blackoffActor(stage.getWidth(),stage.getHeight());
        } else {
            actor=null;
        }
        if (actor!=null){
            stage.addActor(actor);
        }


    }

    /**
     * Builds the page list: a background whose height and alpha follow pageprogress, a scroll pane
     * of page items, and a toggle button. It shows at most unlockpage + 2 pages, capped by the
     * number of maps.
     */
    private void initPage() {
        Actor page_back=menuUpView.findActor("page_back");


        // Example: unlockpage 3 with 10 maps gives 5 items, a content height of 300 and a
        // background of 320; with 10 items the background would be 620, so it is capped at 487.
        int all=Math.min(LevelData.instance.unlockpage+2, PoolGame.getGame().assets.mapData.length);
        int pagehei=all*60;
        int pagebackhei=(all)*60+20;
        if (pagebackhei>487)pagebackhei=487;
        page_back.setHeight(pagebackhei);
        int finalPagebackhei = pagebackhei;
        // The action returns false, so it runs on every frame for the actor's whole life. The
        // background grows from 20 to its full height as pageprogress goes from 0 to 1, and it
        // takes touches only while the list is open.
        page_back.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                page_back.setHeight((finalPagebackhei -20) * pageprogress +20);
                page_back.setColor(1,1,1,pageprogress);
                if (pagestatus == 1) {
                    page_back.setTouchable(Touchable.enabled);
                } else {
                    page_back.setTouchable(Touchable.disabled);
                }
                return false;
            }
        });
        Group group=new Group();
        group.setSize(60,pagehei);
        for (int i=0;i<all;i++){
            PageItem4 pageItem=new PageItem4(i);
            // i is below all, which is at most unlockpage + 2, so each item built here gets this
            // listener.
            if (i<=LevelData.instance.unlockpage+1){
                int finalI = i;
                pageItem.addListener(new ShadowClickListener3Group(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Clamps the page index into 0 to allpage - 1 and ignores a tap on the
                        // page already shown.
                        int npage= finalI;
                        if (npage>= PoolGame.getGame().assets.allpage){
                            npage= PoolGame.getGame().assets.allpage-1;
                        }
                        if (npage<0){
                            npage=0;
                        }
                        if (npage== PoolGame.getGame().viewpage){
                            return;
                        }
                        changePage(npage);

                        SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
                    }
                });
            }
            // Centres items at x 30 and stacks them from the top down in steps of 60, so page 0 is
            // the topmost.
            pageItem.setPosition(30,group.getHeight()-30-i*60, Align.center);
            group.addActor(pageItem);
        }
        ScrollPane pageScroll=new ScrollPane(group);
        // Reads the background height set just above, before its action has run, so the visible
        // scroll height is the full height minus the 20-unit border.
        float scrollhei=page_back.getHeight()-20;
        float scrollbackhei=0;
        pageScroll.setSize(60,scrollhei);
        pageScroll.setPosition(page_back.getX(Align.center),page_back.getY(Align.center), Align.center);
        pageScroll.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                pageScroll.setHeight((scrollhei-scrollbackhei) * pageprogress +scrollbackhei);
                pageScroll.setColor(1,1,1,pageprogress);
                if (pagestatus == 1) {
                    pageScroll.setTouchable(Touchable.enabled);
                } else {
                    pageScroll.setTouchable(Touchable.disabled);
                }
                return false;
            }


        });
        // Placing the pane right after the background in its parent draws it above the background.
        page_back.getParent().addActorAfter(page_back,pageScroll);
        Gdx.input.setInputProcessor(stage);

        final Actor button_page=menuUpView.findActor("button_page");
        button_page.setTouchable(Touchable.enabled);
        if (button_page instanceof Image){

            button_page.addListener(new BiggerClickListener(button_page,1.05f){
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // Toggles the list. When it opens, the scroll position is set so the current
                    // page sits near the top: (viewpage - 0.5) * 60, capped at content height
                    // minus view height. Example: viewpage 3 gives 150, but 5 items in a 300-unit
                    // view give a cap of 0. libGDX's setScrollY also clamps negative values to 0.
                    pagestatus=1-pagestatus;
                    SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
                    if (pagestatus==1){
                        float ny=(PoolGame.getGame().viewpage-0.5f)*60f;
                        float maxNy=pageScroll.getActor().getHeight()-scrollhei;
                        if (ny>maxNy)ny=maxNy;

                        pageScroll.setScrollY(ny);
                        pageScroll.updateVisualScroll();

                    }
                }
            });


        }else if (button_page instanceof SkeletonGroup){
            button_page.addListener(new ClickListener(){

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Only the first pointer plays the press animation; every touch still reaches
                    // ClickListener.
                    if (event.getPointer()!=0){
                        return super.touchDown(event, x, y, pointer, button);
                    }
                    ((SkeletonGroup) button_page).actor2.animationState.setAnimation(0,"2",false);
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Same toggle and scroll as the Image branch above.
                    pagestatus=1-pagestatus;
                    SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
                    if (pagestatus==1){
                        float ny=(PoolGame.getGame().viewpage-0.5f)*60f;
                        float maxNy=pageScroll.getActor().getHeight()-scrollhei;
                        if (ny>maxNy)ny=maxNy;
                        pageScroll.setScrollY(ny);
                        pageScroll.updateVisualScroll();

                    }
                }
            });
        }
        // Each start X is captured when its action is created, so the button, background and list
        // all shift right together by 100 * levelprogress while the level list opens.
        button_page.addAction(new Action() {
            float startX=button_page.getX();
            @Override
            public boolean act(float delta) {
                button_page.setX(startX+100*levelprogress);
                return false;
            }
        });
        page_back.addAction(new Action() {
            float startX=page_back.getX();
            @Override
            public boolean act(float delta) {
                page_back.setX(startX+100*levelprogress);
                return false;
            }
        });
        pageScroll.addAction(new Action() {
            float startX=pageScroll.getX();
            @Override
            public boolean act(float delta) {
                pageScroll.setX(startX+100*levelprogress);
                return false;
            }
        });

    }

    /**
     * Builds the level list for the current page. It removes any earlier list and clears the
     * listeners and actions of the reused button and background, since each call adds fresh ones
     * that would otherwise stack.
     */
    private void initLevel() {
        if (levelScroll!=null){
            levelScroll.remove();
            menuUpView.findActor("button_level").clearListeners();
            menuUpView.findActor("button_level").clearActions();
            menuUpView.findActor("level_back").clearListeners();
            menuUpView.findActor("level_back").clearActions();
            levelScroll=null;
        }

        // front is the id of the page's first level; unlock is the larger of the two unlock
        // counters.
        int front= PoolGame.getGame().assets.front[PoolGame.getGame().viewpage];
        int unlock= Math.max(LevelData.instance.unlock, LevelData.instance.nunlock);
        // When the counters differ, the saved scroll position is discarded so the list scrolls to
        // the newest unlocked level.
        if (LevelData.instance.unlock!= LevelData.instance.nunlock){
            PoolGame.getGame().levelshowprogress=-1;
        }


        int all=0;

        Actor button_level = menuUpView.findActor("button_level");

        // The button shows only when at least one level on this page is unlocked. Otherwise all
        // stays 0, the list is empty and the button is hidden.
        if (front<unlock) {

            button_level.setVisible(true);
            boolean allUnlocked=true;
            MapData mapData= PoolGame.getGame().assets.mapData[PoolGame.getGame().viewpage];

            // count levels of the regions up to the one holding the first locked level
            for (int i = 0; i < mapData.regions.length; i++) {
                // Regions are added until they reach the first locked level. Example: front 20,
                // unlock 27 and regions 5, 5, 10 stop after the second region with all = 10. If
                // every region fits without reaching unlock, the whole page is counted and the
                // level list opens on its own.
                all+=mapData.regions[i];

                if (all+front >= unlock) {
                    allUnlocked=false;
                    break;
                }
            }
            if (allUnlocked){
                PoolGame.getGame().levelstatus=1;
            }
        }else {
            button_level.setVisible(false);
        }

        Actor level_back=menuUpView.findActor("level_back");
        // 90 units per level, and the background is capped at 580. Example: 10 levels give content
        // 900 and background 920, capped to 580, so the view is 560.
        int levelhei=all*90;
        int levelbackhei=all*90+20;
        if (levelbackhei>580)levelbackhei=580;
        level_back.setHeight(levelbackhei);
        int finalLevelbackhei = levelbackhei;
        // Like the page background, it runs every frame, grows from 20 to full height with
        // levelprogress, and takes touches only while levelstatus is 1.
        level_back.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                level_back.setHeight((finalLevelbackhei -20) * levelprogress +20);
                level_back.setColor(1,1,1,levelprogress);
                if (PoolGame.getGame().levelstatus == 1) {
                    level_back.setTouchable(Touchable.enabled);
                } else {
                    level_back.setTouchable(Touchable.disabled);
                }
                return false;
            }
        });
        Group group=new Group();
        group.setSize(160,levelhei);
        float ny=0;
        for (int i=0;i<all;i++){
            int id=i+front;
            LevelItem4 levelItem=new LevelItem4(id);
            // Items are centred at x 80, with level front at the top and each next level 90 units
            // lower.
            levelItem.setPosition(80,group.getHeight()-45f-i*90, Align.center);
            group.addActor(levelItem);

            // Only unlocked levels respond to taps. A tap stores the level id and file for the
            // game, then opens a play panel.
            if (id<unlock) {
                levelItem.addListener(new ShadowClickListener3Group() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        PoolGame.getGame().gameid = levelItem.id;
                        PoolGame.getGame().levelFile = Gdx.files.internal("Levels/" + LevelData.instance.levelpath.get(levelItem.id));
                        stage.addActor(PlayPanelBase.initPlayPanel());
                        SoundPlayer.instance.playsound("sounds/LevelSelect_Click.ogg");

                    }
                });

                // Overwritten for each unlocked item, so the last unlocked one wins. Because
                // ScrollPane measures scrollY from the top, this offset puts that item's bottom
                // edge 470 units below the top of the view. Clamped at 0 for items near the top.
                ny=group.getHeight()-20-450f-levelItem.getY();

                if (ny<0)ny=0;}
        }
        levelScroll=new ScrollPane(group);
        float scrollhei=level_back.getHeight()-20;
        float scrollbackhei=0;
        levelScroll.setSize(160,scrollhei);
        levelScroll.setPosition(level_back.getX(Align.center),level_back.getY(Align.center), Align.center);
        // layout() must run before setScrollY so the pane knows its maximum scroll and does not
        // clamp the value to 0. A saved position from an earlier visit is preferred; otherwise it
        // scrolls to the last unlocked level.
        if (PoolGame.getGame().levelshowprogress>=0){
            levelScroll.layout();
            levelScroll.setScrollY(PoolGame.getGame().levelshowprogress);
            levelScroll.updateVisualScroll();
        }else {
            levelScroll.layout();
            levelScroll.setScrollY(ny);
            levelScroll.updateVisualScroll();


        }
        levelScroll.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                levelScroll.setHeight((scrollhei-scrollbackhei) * levelprogress+scrollbackhei);
                levelScroll.setColor(1,1,1,levelprogress);
                if (PoolGame.getGame().levelstatus == 1) {
                    levelScroll.setTouchable(Touchable.enabled);
                } else {
                    levelScroll.setTouchable(Touchable.disabled);
                }
                if (PoolGame.getGame().levelstatus==1) {
                    // While the list is open, its scroll position is saved on every frame so a
                    // rebuild or a return to this screen can restore it.
                    PoolGame.getGame().levelshowprogress = levelScroll.getScrollY();
                }
                return false;
            }
        });
        level_back.getParent().addActorAfter(level_back,levelScroll);
        Gdx.input.setInputProcessor(stage);

        button_level.setTouchable(Touchable.enabled);
        if (button_level instanceof Image){

            float finalNy = ny;
            button_level.addListener(new BiggerClickListener(button_level,1.05f){
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // Toggles the level list. If this page still holds locked levels (front plus
                    // page size exceeds unlock), it re-scrolls to the position computed when the
                    // list was built.
                    PoolGame.getGame().levelstatus=1- PoolGame.getGame().levelstatus;
                    SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
                    if ( PoolGame.getGame().assets.front[ PoolGame.getGame().viewpage]+ PoolGame.getGame().assets.mapData[ PoolGame.getGame().viewpage].all>unlock){

                        levelScroll.layout();
                        levelScroll.setScrollY(finalNy);
                        levelScroll.updateVisualScroll();

                    }
                }
            });


        }else if (button_level instanceof SkeletonGroup){
            float finalNy = ny;
            button_level.addListener(new ClickListener(){

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Only the first pointer plays the press animation, as on the page button.
                    if (event.getPointer()!=0){
                        return super.touchDown(event, x, y, pointer, button);
                    }
                    ((SkeletonGroup) button_level).actor2.animationState.setAnimation(0,"4",false);
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Same toggle and re-scroll as the Image branch above.
                    PoolGame.getGame().levelstatus=1- PoolGame.getGame().levelstatus;
                    SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
                    if ( PoolGame.getGame().assets.front[ PoolGame.getGame().viewpage]+ PoolGame.getGame().assets.mapData[ PoolGame.getGame().viewpage].all>unlock){

                        levelScroll.layout();
                        levelScroll.setScrollY(finalNy);
                        levelScroll.updateVisualScroll();

                    }

                }
            });
        }

    }

    /**
     * Switches the main view to page npage. It does nothing when NetData's check rejects the page;
     * otherwise it closes both lists and forgets the saved level scroll.
     */
    public void changePage(int npage){
        if(!NetData.instance.checkValid(npage,stage)){
            return;
        }
        PoolGame.getGame().levelshowprogress=-1;
        pagestatus=0;
        PoolGame.getGame().levelstatus=0;

        // random(0, 2) includes 2, so one time in three neither of the first two sounds plays; the
        // third sound plays every time.
        switch (MathUtils.random(0,2)){
            case 0:
                SoundPlayer.instance.playsound("sounds/PageAnimation_Show.ogg");
                break;
            case 1:
                SoundPlayer.instance.playsound("sounds/PageAnimation_Show-01.ogg");
                break;
        }
        SoundPlayer.instance.playsound("sounds/PageAnimation_Show-02.ogg");

        // At a performance level below 1, the view is swapped at once. Otherwise menuUpView's
        // transition starts and the swap waits 0.4333 s.
        if (AssetsValues.performance<1) {
            final MenuScreen4View newMenuView = new MenuScreen4View(npage, this);
            // Inserting the new view right after the old one keeps its draw order. The old view is
            // then removed and disposed, and the shared touch listener is re-attached.
            menuView.getParent().addActorAfter(menuView, newMenuView);
            menuView.remove();
            menuView.dispose();
            menuView = newMenuView;
            menuView.addListener(menuViewListener);

            // setViewpage must come before initLevel, which reads viewpage to find the page's
            // levels.
            PoolGame.getGame().setViewpage(npage);
            initLevel();
        }else {
            final MenuScreen4View newMenuView = new MenuScreen4View(npage, this);
            menuUpView.zhuanchang();
            stage.addAction(Actions.sequence(Actions.delay(0.4333f),Actions.run(new Runnable() {
                @Override
                public void run() {
                    menuView.getParent().addActorAfter(menuView,newMenuView);
                    menuView.remove();
                    menuView.dispose();
                    menuView=newMenuView;
                    menuView.addListener(menuViewListener);
                    PoolGame.getGame().setViewpage(npage);
                    initLevel();
                }
            })));
        }
    }

    @Override
    public void render(float delta) {
        // Moves each progress value toward its status at 1 / pageFadeTime per second. Example: at
        // 60 fps a frame adds about 0.083, so a list opens in about 12 frames. Values are clamped
        // to 0 to 1.
        if (pagestatus==1){
            pageprogress+=delta/pageFadeTime;
            if (pageprogress>1)pageprogress=1;
        }else {
            pageprogress-=delta/pageFadeTime;
            if (pageprogress<0)pageprogress=0;
        }
        if ( PoolGame.getGame().levelstatus==1){
            levelprogress+=delta/pageFadeTime;
            if (levelprogress>1)levelprogress=1;
        }else {
            levelprogress-=delta/pageFadeTime;
            if (levelprogress<0)levelprogress=0;
        }
        // The step given to the actions is capped at 1/30 s so a long frame does not jump
        // animations forward.
        stage.act(Math.min(delta, 1/30f));
        Gdx.gl.glClearColor(21f/255f, 37f/255f, 79f/255f,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();

    }

    @Override
    public void resize(int width, int height) {
        // Keeps the stage's viewport matched to the new window size.
        stage.getViewport().update(width,height);
    }



    /**
     * Asks the main view to refresh and gets back a delay. A negative delay schedules nothing, so
     * both views stay untouchable.
     */
    public void updateUIAgain() {
        float delay=menuView.updateUI();
        if (delay>=0){
            // Runs 0.2 s after the view's own delay. Every path through it ends by enabling touch
            // on both views, on the rate path only after that panel closes.
            stage.addAction(Actions.sequence(Actions.delay(delay+0.2f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (showplay) {
                        // The rate prompt appears once, for ids ending in 4 from 10 to 40: 14, 24
                        // and 34. Closing it then opens the play panel.
                        if(LevelData.instance.rateShowed==0&& PoolGame.getGame().gameid%10==4&& PoolGame.getGame().gameid>=10&& PoolGame.getGame().gameid<=40){
                            stage.addActor(new RatePanel(false){
                                @Override
                                protected void onclose() {
                                    if (showplay) {
                                        stage.addAction(Actions.sequence(Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                stage.addActor(PlayPanelBase.initPlayPanel(false));
                                                menuView.setTouchable(Touchable.enabled);
                                                menuUpView.setTouchable(Touchable.enabled);
                                            }
                                        })));
                                    }
                                }
                            });
                        }else {
                            // With every level path unlocked, the final panel appears instead of
                            // the play panel.
                            if (LevelData.instance.unlock>LevelData.instance.levelpath.size){
                                stage.addActor(new FinalPanel());
                                menuView.setTouchable(Touchable.enabled);
                                menuUpView.setTouchable(Touchable.enabled);
                            }else {
                                stage.addActor(PlayPanelBase.initPlayPanel(false));
                                menuView.setTouchable(Touchable.enabled);
                                menuUpView.setTouchable(Touchable.enabled);
                            }
                        }
                    }else{
                        // Without a play request, input is simply unlocked.
                        menuView.setTouchable(Touchable.enabled);
                        menuUpView.setTouchable(Touchable.enabled);
                    }
                }
            })));
        }

    }
}
