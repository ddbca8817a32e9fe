/*
 * Shows a cue-unlock panel. The constructor loads its layout and Spine skeletons synchronously,
 * then plays a chain of animations that lifts the unlocked cue out of a box. The player can then
 * claim the cue through a rewarded video or close the panel. Spine events pass control from step
 * to step: the bank skeleton's "open" event starts the box and particle skeletons, and the box's
 * "rise" event fades in the cue, its name and the buttons. On claim the cue flies into a frame
 * skeleton, and when that skeleton's "animation" completes, everything slides away. Both exits
 * call remove, dispose and then the onclose hook, and the anonymous listeners share the
 * constructor's final actors and the box centre captured before anything moves.
 */
package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.assets.AssetsValues;
import com.qs.assets.MyAssets;
import com.qs.listener.ShadowClickListener;
import com.qs.listener.ShadowClickListener3Group;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.qs.utils.global.GlobalSkeletonRenderer;
import com.qs.utils.global.GlobalViewPort;
import com.qs.utils.spine.SkeletonActor2;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.data.LevelData;
import com.alvezo.minipool.pool8ball.data.StickData;
import com.alvezo.minipool.pool8ball.data.UserData;
import com.alvezo.minipool.pool8ball.panel.StickActor;
import com.alvezo.minipool.pool8ball.panel.StickActorIniter;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;

public class UnlockView4 extends UnlockViewBase{

    /**
     * Each path below is loaded in the constructor and unloaded in dispose; this layout is built
     * into the main group through ManagerUILoader.
     */
    private final String uipath1="ccs/game/unlockPanel4.json";

    private final String spinepath1_lizi="spine/un_lizi.skel";

    private final String spinepath2_star="spine/un_star.skel";

    private final String spinepath3_box="spine/unlock_box.skel";

    private  final String spinepath4_bank="spine/bank.skel";

    private  final String spinepath5_box2="spine5/bkuang.skel";

    /**
     * Always true here, so the constructor loads and dispose unloads; with false, every path would
     * have to be loaded already before the get calls run.
     */
    boolean lazyload=true;
    /**
     * Set once dispose has unloaded, so later dispose calls do nothing and the six unloads happen
     * at most once per view.
     */
    boolean unloaded=false;

    public UnlockView4(final  int stick_id){
        PoolGame.getGame().platformAll.doodleHelper.showBanner(false);//屏蔽


        //标准1，初始化

        if (lazyload){
            unloaded=false;
            MyAssets.getManager().load(uipath1,ManagerUIEditor.class,
                    new ManagerUILoader.ManagerUIParameter("ccs/"));
            MyAssets.getManager().load(spinepath1_lizi, SkeletonData.class);
            MyAssets.getManager().load(spinepath2_star, SkeletonData.class);
            MyAssets.getManager().load(spinepath3_box, SkeletonData.class);
            MyAssets.getManager().load(spinepath4_bank, SkeletonData.class);
            MyAssets.getManager().load(spinepath5_box2, SkeletonData.class);
            // finishLoading waits for all queued assets, so the get calls that follow find them
            // loaded.
            MyAssets.getManager().finishLoading();

        }
        SoundPlayer.instance.playsound("sounds/CueUnlock_Show.ogg");
        // The findActor lookups below rely on the layout having children with those names; a
        // missing one yields null and the next call on it throws.
        final Group group=((ManagerUIEditor)MyAssets.getManager().get(uipath1)).createGroup();

        final SkeletonActor2 actor1=new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(),MyAssets.getManager().get(spinepath4_bank, SkeletonData.class));
        Group group1=new Group();
        // The bank overlay gets its own 1280x720 group, scaled about its centre by the viewport's
        // mod scale and centred at 640,360.
        group1.setSize(1280,720);
        group1.addActor(actor1);
        group1.setOrigin(Align.center);
        group1.setScale(GlobalViewPort.getShipeiExtendViewport().getModScale());
        group1.setPosition(640,360,Align.center);
        // group1 is added after group, so the bank overlay draws over the panel until the reveal
        // step removes it.
        addActor(group);
        addActor(group1);
        // The bank animation plays once; its "open" event, handled by a listener further down,
        // starts the box and particle skeletons.
        actor1.animationState.setAnimation(0,"animation",false);
        actor1.act(0);
        if(AssetsValues.performance>=1){
            SoundPlayer.instance.playsound("sounds2/Door_Open.ogg");
        }

        group.findActor("open").remove();
        group.findActor("close").remove();
        // A touchable background becomes the hit target for touches over it, so they stop at this
        // view instead of reaching actors behind it.
        group.findActor("background").setTouchable(Touchable.enabled);


        final SkeletonActor2 mySpineActor3=new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(),MyAssets.getManager().get(spinepath3_box, SkeletonData.class));
        group.addActor(mySpineActor3);
        // When the one-shot "animation" completes, the box switches to looping "animation2"; the
        // particle skeleton below follows the same pattern.
        mySpineActor3.animationState.addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                String name=entry.getAnimation().getName();
                if(name.equals("animation")){
                    mySpineActor3.animationState.setAnimation(0,"animation2",true);
                }
            }
        });

        final SkeletonActor2 mySpineActor=new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(),MyAssets.getManager().get(spinepath1_lizi, SkeletonData.class));
        group.addActor(mySpineActor);
        mySpineActor.animationState.addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                String name=entry.getAnimation().getName();
                if(name.equals("animation")){
                    mySpineActor.animationState.setAnimation(0,"animation2",true);
                }
            }
        });
        group.findActor("taiqiugan").remove();

        // The cue starts at 640,262, rotated -90 degrees, at scale 1.3, fully transparent and
        // hidden; the reveal step makes it visible, moves it up and fades it in.
        final StickActor stickActor= StickActorIniter.initStickActor(stick_id);
        stickActor.setScale(1.3f);
        stickActor.setOrigin(Align.center);
        stickActor.setRotation(-90);
        stickActor.setColor(1,1,1,0);
        stickActor.setVisible(false);
        stickActor.setPosition(640,262,Align.center);

        final Label stick_name=group.findActor("stick_name");
        // StickData.sticks is indexed directly by stick_id, so the id must be a valid index into
        // it.
        stick_name.setText(StickData.sticks[stick_id].name.toUpperCase());
        stick_name.setColor(1,1,1,0);

        // Removing and re-adding box moves it to the end of the group's children, so it draws
        // above the earlier layout actors; boxbk and then stickActor are added later and draw
        // above it.
        final Actor box=group.findActor("box");
        box.remove();
        group.addActor(box);
        box.setVisible(false);
        // The box centre is captured before any action moves the box; boxbk is placed from it and
        // the claim flight targets it.
        final float boxx=box.getX(Align.center);
        final float boxy=box.getY(Align.center);

        // setPosition without an alignment places boxbk's lower-left corner at the box centre.
        final SkeletonActor2 boxbk=new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(),MyAssets.getManager().get(spinepath5_box2));
        boxbk.setPosition(boxx,boxy);
        group.addActor(boxbk);
        // Completion of boxbk's "animation", which is started only from the claim callback, begins
        // the exit: after 0.3 s the cue and box slide right and fade, and then the view closes.
        boxbk.animationState.addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                String name=entry.getAnimation().getName();
                if(name.equals("animation")){
                    addAction(Actions.delay(0.3f,Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Each slides 100 over 0.3 s, then another 100 while fading over 0.5
                            // s, ending 200 to the right after 0.8 s.
                            stickActor.addAction(Actions.sequence(
                                    Actions.moveBy(100,0,0.3f),
                                    Actions.parallel( Actions.moveBy(100,0,0.3f),
                                            Actions.alpha(0,0.5f))));
                            box.addAction(Actions.sequence(
                                    Actions.moveBy(100,0,0.3f),
                                    Actions.parallel( Actions.moveBy(100,0,0.3f),
                                            Actions.alpha(0,0.5f))));
                            // The close runs 0.6 s after the slide starts, with remove, dispose
                            // and onclose in the same order the close button uses.
                            addAction(Actions.sequence(Actions.delay(0.6f),Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    remove();
                                    UnlockView4.this.dispose();
                                    onclose();
                                }
                            })));
                        }
                    })));
                }
            }
        });
        group.addActor(stickActor);

        group.findActor("background").setOrigin(Align.center);
        // The background takes separate X and Y mod scales about its centre, unlike the bank
        // overlay, which uses the single getModScale value.
        group.findActor("background").setScale(GlobalViewPort.getShipeiExtendViewport().getModScaleX(),GlobalViewPort.getShipeiExtendViewport().getModScaleY());
        final Group button_claim=group.findActor("button_claim");
        // Claim starts transparent and untouchable, so it cannot be pressed before the reveal step
        // pops it in.
        button_claim.setTouchable(Touchable.disabled);
        button_claim.getColor().a=0;
        final Actor button_claim_dark=group.findActor("button_claim_dark");
        button_claim_dark.getColor().a=0;

        final Actor button_close=group.findActor("button_close");
        button_close.getColor().a=0;
        // Like claim, close takes no touch until the reveal step fades it in.
        button_close.setTouchable(Touchable.disabled);


        // The box skeleton's "rise" event, fired while the box animation started by the bank's
        // "open" event plays, reveals the cue and the buttons.
        mySpineActor3.animationState.addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void event(AnimationState.TrackEntry entry, Event event) {
                super.event(entry, event);
                String name=event.getData().getName();
                if(name.equals("rise")){
                    nextStep();
                    if(AssetsValues.performance>=1){
                        SoundPlayer.instance.playsound("sounds2/Box_Open.ogg");
                    }

                }
            }

            private void nextStep() {
                // Timeline from rise: the cue moves to 640,397 over 0.5 s while fading in, eases
                // up 3 over 1 s, then bobs forever between 394 and 400. The star sound plays at
                // 0.8 s, the name fades in at 1.1 s and the buttons pop in at 1.4 s. The forever
                // branch keeps this sequence running until the claim callback clears it.
                stickActor.addAction(Actions.sequence(
                        Actions.parallel(
                                Actions.sequence(Actions.moveToAligned(640,397, Align.center,0.5f),Actions.moveBy(0,3,1, Interpolation.sineOut),Actions.forever(Actions.sequence(Actions.moveBy(0,-6,1,Interpolation.sine),Actions.moveBy(0,6,1,Interpolation.sine)))),
                                Actions.visible(true),Actions.alpha(1,0.5f),
                        Actions.sequence(
                                Actions.delay(0.5f),
                                Actions.delay(0.3f),Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        SoundPlayer.instance.playsound("sounds/StarShining_Show.ogg");
                                    }
                                }),
                                Actions.delay(0.3f),Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        stick_name.addAction(Actions.alpha(1,0.5f));
                                    }
                                }),
                                Actions.delay(0.3f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both claim actors grow from half scale to full with
                                        // swingOut over 0.3 s, fade in over 0.2 s, and take
                                        // touches at once.
                                        button_claim.setOrigin(Align.center);
                                        button_claim.setScale(0.5f);
                                        button_claim.addAction(Actions.scaleTo(1,1,0.3f,Interpolation.swingOut));
                                        button_claim.addAction(Actions.alpha(1,0.2f));
                                        button_claim.setTouchable(Touchable.enabled);

                                        button_claim_dark.setOrigin(Align.center);
                                        button_claim_dark.setScale(0.5f);
                                        button_claim_dark.addAction(Actions.scaleTo(1,1,0.3f,Interpolation.swingOut));
                                        button_claim_dark.addAction(Actions.alpha(1,0.2f));
                                        button_claim_dark.setTouchable(Touchable.enabled);

                                        // Close waits a further 2.5 s, so at 3.9 s after rise it
                                        // turns touchable as its 0.5 s fade-in starts.
                                        button_close.addAction(Actions.sequence(Actions.delay(2.5f),
                                                Actions.parallel(Actions.alpha(1,0.5f),Actions.touchable(Touchable.enabled))));
                                        // Removing group1 drops the bank overlay once the buttons
                                        // appear; nothing adds it back.
                                        group1.remove();//删除上面的宝箱

                                    }
                                })
                        )
                        )

                ));
            }
        });

        // The bank's "open" event starts the one-shot box and particle animations; their
        // completion listeners above then switch each to its loop.
        actor1.animationState.addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void event(AnimationState.TrackEntry entry, Event event) {
                super.event(entry, event);
                String name=event.getData().getName();
                if(name.equals("open")){
                    nextStep();
                }
            }

            private void nextStep() {
                mySpineActor3.animationState.setAnimation(0,"animation",false);
                mySpineActor.animationState.setAnimation(0,"animation",false);

            }
        });

        // This action returns false, so it never finishes and re-checks every frame: claim is
        // shown when a rewarded video is ready or the network is connected, and is hidden only
        // when both fail.
        button_claim.addAction(new Action() {

            @Override
            public boolean act(float delta) {
                if(!PoolGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo")){//视频准备好或有网络连接时才显示
                    if(!PoolGame.getGame().platformAll.doodle.isNetworkConnected()){
                        button_claim.setVisible(false);
                    }else {
                        button_claim.setVisible(true);
                    }

                }else {
                    button_claim.setVisible(true);
                }
                return false;
            }
        });
        // If a rewarded video is ready, the claim steps are handed to showVideoAds as its
        // runnable; otherwise only the button_claim_ready child is hidden.
        button_claim.addListener(new ShadowClickListener3Group() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(PoolGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo")){
                    Runnable runnable=new Runnable() {
                        @Override
                        public void run() {
                            //给予用户奖励
                            LevelData.instance.setSticki(stick_id,2);
                            //使用球杆
                            UserData.data.setStick_choosen(stick_id);
                            SoundPlayer.instance.playsound("sounds/CueEquip_Click.ogg");
                            // While sticktuto is 0, a claim moves it to 1 and records this id;
                            // later claims leave both unchanged.
                            if(LevelData.instance.sticktuto==0){
                                LevelData.instance.updateStickTuto(1);
                                LevelData.instance.setStickuid(stick_id);
                            }

                            // Removing the buttons and the name stops any further claim or close
                            // presses during the flight; the hidden box is shown as the cue's
                            // target.
                            button_claim.remove();
                            button_close.remove();
                            button_claim_dark.remove();
                            stick_name.remove();

                            box.setVisible(true);

                            // clearActions stops the endless bob, whose relative moves would
                            // otherwise keep shifting the cue during the flight.
                            stickActor.clearActions();

                            // The cue flies to the box centre while turning from -90 to 0 over 0.7
                            // s, shrinks from 1.3 to 0.83 over 0.2 s, and then starts boxbk, whose
                            // completion ends the view.
                            stickActor.addAction(Actions.sequence(
                                    Actions.parallel(Actions.moveToAligned(boxx,boxy,Align.center,0.7f),Actions.rotateTo(0,0.7f)),
                                    Actions.scaleTo(0.83f,0.83f,0.2f),

                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            boxbk.animationState.setAnimation(0,"animation",false);
                                            SoundPlayer.instance.playsound("sounds2/unlock_up.mp3");
                                        }
                                    })));




                        }
                    };

                    // The ads_claim analytics event is sent on every claim press made while a
                    // video is ready, before the video is requested.
                    PoolGame.getGame().platformAll.doodleHelper.flurry("Ads","ads_claim","1");
                    PoolGame.getGame().platformAll.doodleHelper.showVideoAds("rewardedVideo",runnable);
                    SoundPlayer.instance.stopsound("sounds/GameOver_Show.ogg");
                }else {
                    button_claim.findActor("button_claim_ready").setVisible(false);
                }
            }
        });
        Actor round=button_claim.findActor("button_claim_round");
        round.setOrigin(Align.center);
        // The round decoration spins one full turn clockwise every 2 s for as long as the button
        // exists.
        round.addAction(Actions.forever(Actions.rotateBy(-360,2)));


        // Close records value 1 for the cue where claim records 2, then runs remove, dispose and
        // onclose; its sound plays after onclose.
        button_close.addListener(new ShadowClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LevelData.instance.setSticki(stick_id,1);
                remove();
                dispose();
                onclose();
                SoundPlayer.instance.playsound("sounds/LevelSelect_Click.ogg");
            }
        });

    }


    /**
     * Empty hook that runs after the view is removed and disposed on either exit; override it to
     * react when the panel closes.
     */
    protected void onclose() {

    }

    /**
     * Unloads the same six paths the constructor loaded; both exits call remove first, so the view
     * is off the stage before its skeleton data is released.
     */
    @Override
    public void dispose() {
        //标准4，释放资源
        if (lazyload && !unloaded){
            unloaded=true;
            MyAssets.getManager().unload(uipath1);
            MyAssets.getManager().unload(spinepath1_lizi);
            MyAssets.getManager().unload(spinepath2_star);
            MyAssets.getManager().unload(spinepath3_box);
            MyAssets.getManager().unload(spinepath4_bank);
            MyAssets.getManager().unload(spinepath5_box2);
        }
    }
}
