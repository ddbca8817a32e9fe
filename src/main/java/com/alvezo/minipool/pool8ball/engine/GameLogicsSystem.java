/*
 * Runs the turn rules of a pool game as an Ashley system. Each frame it applies a pending cue-ball
 * placement and a queued shot, then waits for the physics system to settle. It then scores the
 * round, charges lives, resolves items and decides between win, loss and the next suggested aim.
 * Shared state sits in the GameStateData.instance singleton, and status strings (idle, shooting,
 * dead, prewin, die, win) drive the flow. The pocket callbacks onPotBall and doHit feed per-round
 * counts and item effects that update reads once stillRunning is cleared. cacuNewForceTarget picks
 * the aim heading and the nexthole on which addComboItem places life or hand items.
 */
package com.alvezo.minipool.pool8ball.engine;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.assets.AssetsValues;
import com.qs.assets.MyAssets;
import com.qs.store.Storage;
import com.qs.utils.global.GlobalSkeletonRenderer;
import com.qs.utils.spine.SkeletonActor2;
import com.alvezo.minipool.pool8ball.Config;
import com.alvezo.minipool.pool8ball.PoolBase;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.PoolSetting;
import com.alvezo.minipool.pool8ball.component.ActorComponent;
import com.alvezo.minipool.pool8ball.component.BallComponent;
import com.alvezo.minipool.pool8ball.component.ItemComponent;
import com.alvezo.minipool.pool8ball.component.PoolBall;
import com.alvezo.minipool.pool8ball.component.PoolHole;
import com.alvezo.minipool.pool8ball.data.LevelData;
import com.alvezo.minipool.pool8ball.data.SoundData;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;

/**
 * Keeps only the per-round pot count, the engine used for animations, and the last chosen hole and
 * ball; everything else is read from and written to GameStateData.instance.
 */
public class GameLogicsSystem extends EntitySystem {

    /**
     * Non-white balls pocketed since the last shot: onPotBall raises it, shoot resets it to zero,
     * and the end-of-shot step in update treats zero as a miss.
     */
    int ballinthisround =0;
    GameEngine gameEngine;

    /**
     * Reads the starting life count for the current gameid from LevelData; any exception there,
     * such as no game or no entry for that id, falls back to 10 lives.
     */
    public GameLogicsSystem(GameEngine gameEngine) {
        this.gameEngine=gameEngine;
        try {
            GameStateData.instance.life = LevelData.instance.lifes.get(PoolGame.getGame().gameid);
        }catch (Exception e){
            GameStateData.instance.life = 10;
        }
    }

    /**
     * Hole and ball chosen by the last cacuNewForceTarget. They are not reset per call, so when no
     * pair qualifies they keep earlier values; addLifeItem and addHandItem place items on nexthole
     * and do nothing while it is null.
     */
    Entity nexthole  =null;
    Entity nextball  =null;

    /**
     * 计算一个新的forceTarget
     */
    public void cacuNewForceTarget() {

        // Starts from the current heading, so if no hole-ball pair passes the cut test the heading
        // stays where it was.
        float angle = GameStateData.instance.forceTarget.angle();
        float min = Float.MAX_VALUE;

        // Every hole is paired with every ball and scored; the lowest score wins.
        for(Entity _hole:GameStateData.instance.holes){
            Vector2 hole=EntityMethod2.getComponentPosition(_hole);
            for(Entity ball:GameStateData.instance.balls){
                Vector2 ballPos = EntityMethod2.getComponentPosition(ball);

                // Aim point is the hole-to-ball vector extended 94.3 units past the ball, added
                // back to the hole; angle2 is the white's heading toward it. A hole at (0,0) and a
                // ball at (100,0) give an aim point of (194.3,0).
                Vector2 vec1=new Vector2(ballPos).sub(hole);//球到孔
                float len= vec1.len() + 94.3f;
                vec1.setLength(len).add(hole);
                float angle2 = new Vector2(vec1).sub(EntityMethod2.getComponentPosition(GameStateData.instance.white)).angle();

                // cut is the angle between the aim-point-to-ball direction and the white's heading,
                // folded into 0..180. Headings 350 and 10 give 340, folded to 20.
                float cut = Math.abs(ballPos.sub(vec1).angle() - angle2)%360;
                if(cut>180)cut=360-cut;
                // Only cuts under 90 degrees are scored; wider pairs never change the choice.
                if(cut<90){

                    // Offset score: sin(cut) times the hole-to-aim-point distance, so straighter,
                    // shorter shots win. cut=30 and len=200 give 100.
                    float v = MathUtils.sinDeg(cut) * len;

                    // Games with gameid below 3, with no combo running and an idle table, get the
                    // exact heading of the best pair.
                    if(PoolGame.getGame()!=null && PoolGame.getGame().gameid<3 && GameStateData.instance.combo==0 && GameStateData.instance.status.equals("idle")) {

                        if(v<min){
                            min=v;

                            nexthole = _hole;
                            nextball = ball;

                            angle = angle2;
                        }
                    }else{
                        // Gameid 3, and gameid below 3 when a combo is running or the table is not
                        // idle: the best pair still wins on score, but the heading goes to a point
                        // 94.3 units from the ball at a random angle, so the suggested aim need
                        // not line up with the hole.
                        if(PoolGame.getGame()!=null&& PoolGame.getGame().gameid<4){
                            v = MathUtils.sinDeg(cut) * len;
                            if(v<min){
                                vec1.set(94.3f,0).setAngle(MathUtils.random(0,360)).add(EntityMethod2.getComponentPosition(ball));
                                angle2 = new Vector2(vec1).sub(EntityMethod2.getComponentPosition(GameStateData.instance.white)).angle();
                                min=v;

                                nexthole = _hole;
                                nextball = ball;

                                angle = angle2;
                            }
                        }else{
                            // Gameid 4 and above, and a missing PoolGame, take the exact heading
                            // here; any jitter is added after the loop.
                            v = MathUtils.sinDeg(cut) * len;
                            if(v<min){
                                min=v;

                                nexthole = _hole;
                                nextball = ball;

                                angle = angle2;
                            }
                        }
                    }
                }
            }

        }


        // Mirrors the loop's branches: the first two apply the chosen heading as is, the last
        // compares it with the old heading.
        if(PoolGame.getGame()!=null&& PoolGame.getGame().gameid<3 && GameStateData.instance.combo==0){
            GameStateData.instance.forceTarget.setAngle(angle).nor();

        }else if(PoolGame.getGame()!=null&& PoolGame.getGame().gameid<4){
            GameStateData.instance.forceTarget.setAngle(angle).nor();
        }else{
            float oldangle = GameStateData.instance.forceTarget.angle();
            float gap = Math.abs(oldangle-angle);
            // Across 0/360 the gap is measured the short way round.
            gap = Math.min(gap, 360-gap);
            gap = Math.min(30,gap);
            // A new heading within 5 degrees of the old one keeps the old heading; otherwise it is
            // nudged 3 to 5 degrees either way. Old 10 and new 40 give a gap of 30, so the result
            // lies in 35..37 or 43..45.
            if(gap<5f){
                angle = oldangle;
            }else{
                if(MathUtils.randomBoolean()){
                    angle += MathUtils.random(3f,5f);

                }else {
                    angle -= MathUtils.random(3f,5f);
                }
            }

            GameStateData.instance.forceTarget.setAngle(angle).nor();
        }
    }

    /**
     * Fires the white ball from the charge force and the aim offsets x and y. Velocity is
     * forceTarget with length force times MAX_FORCE. Roll velocity is that vector times -y, and
     * spin is -force*x/BALL_RADIUS with the scaled force, so a positive x gives negative spin.
     */
    public void shoot(float force,float x,float y){

        // onMove is cleared before the status check, so even a rejected call ends the move state.
        GameStateData.instance.onMove = false;

        // Only an idle table, or a dead one after a white foul, accepts a shot; shooting, prewin,
        // die and win ignore it.
        if (!GameStateData.instance.status.equals("idle") && !GameStateData.instance.status.equals("dead")) {
            return;
        }


        // With y negated, roll points against the shot for a positive aim y and along it for a
        // negative one.
        y=-y;
        force*=Config.MAX_FORCE;
        
        // setLength keeps the aim direction; forceTarget keeps this length until
        // cacuNewForceTarget normalizes it again.
        GameStateData.instance.forceTarget.setLength(force);
        Vector2 roll=new Vector2(GameStateData.instance.forceTarget);
        roll.scl(y);

        EntityMethod2.setVelocity(GameStateData.instance.white,GameStateData.instance.forceTarget);
        EntityMethod2.setRollVelocity(GameStateData.instance.white,roll);
        EntityMethod2.setRRoll(GameStateData.instance.white,(-1 * force * x) / Config.BALL_RADIUS);
        GameStateData.instance.status = "shooting";

        // Raising stillRunning makes checkstop false, so update doesn't resolve the round until
        // the physics system clears it.
        getEngine().getSystem(PhysicalWorldSystem2.class).stillRunning = true;

        ballinthisround=0;


    }



    /**
     * Each frame runs three steps in order: a pending white placement, then any queued shot, then
     * round resolution once a shot has stopped. The placement moves both the ball's actor and its
     * physics position, so drawing and simulation agree.
     */
    @Override
    public void update(float deltaTime) {

        if(GameStateData.instance.whitemove){
            Entity white = GameStateData.instance.white;


            Actor ballActor = white.getComponent(BallComponent.class).actor;
            ballActor.setPosition(GameStateData.instance.whitenewposition.x,GameStateData.instance.whitenewposition.y,Align.center);

            EntityMethod2.setPosition(white,GameStateData.instance.whitenewposition);

            GameStateData.instance.whitemove=false;
        }

        if(GameStateData.instance.logicShoot){
            GameStateData.instance.logicShoot =false;
            shoot(GameStateData.instance.shootProgress, GameStateData.instance.aimpoint.x, GameStateData.instance.aimpoint.y);
            // Shot sound by charge: 0.3 plays light, 0.5 medium, 0.8 heavy.
            if(GameStateData.instance.shootProgress < 0.4f)
                SoundPlayer.instance.playsound(SoundData.Shot_Light);
            else if (GameStateData.instance.shootProgress < 0.7f)
                SoundPlayer.instance.playsound(SoundData.Shot_Medium);
            else
                SoundPlayer.instance.playsound(SoundData.Shot_Heavy);
        }

        // Every branch below moves status off shooting, so this block runs once per shot.
        if (GameStateData.instance.status.equals("shooting") && checkstop()) {

            // The snapshot is stored before items and fouls change the ball list.
            if(Storage.instance!=null){
                Storage.instance.store(GameStateData.instance.balls,GameStateData.instance.white);
            }


            /**
             * 处理技能。
             */
            boolean clearitem=true;
            // Hand item armed by onPotBall: copies the balls, drops any already in a hole, and
            // removes one at random through gameEngine's animation. If none is left, clearitem
            // stays true and onWin may run. A removal blocks onWin this round, and removing the
            // last ball sets prewin instead.
            if(GameStateData.instance.itemToRemoveball){
                GameStateData.instance.itemToRemoveball=false;

                Array<Entity> balls = new Array<>(GameStateData.instance.balls);
                // iterate backwards so removals do not skip the following ball
                for(int idx=balls.size-1;idx>=0;idx--){
                    if(balls.get(idx).getComponent(PoolBall.class).inHole!=null){
                        balls.removeIndex(idx);
                    }
                }
                // libGDX Array.random returns null on an empty array, which the null check
                // handles.
                Entity sball = balls.random();

                if(sball!=null) {
                    clearitem=false;
                    if(balls.size == 1){
                        GameStateData.instance.status = "prewin";
                    }
                    GameStateData.instance.balls.removeValue(sball, true);
                    gameEngine.removeBallAnim(GameStateData.instance.itemToRemoveballhole,sball.getComponent(PoolBall.class).getPosition(), sball);
                    if(GameStateData.instance.item != null){
                        getEngine().removeEntity(GameStateData.instance.item);
                    }
                    GameStateData.instance.item = null;
                }

            }
            // The white fell in. A new white is created only if object balls remain. The table
            // goes to dead, which shoot still accepts, and two lives are lost, clamped at zero.
            if(GameStateData.instance.whitedie){
                if(GameStateData.instance.balls.size >0) {
                    getEngine().getSystem(PhysicalWorldSystem2.class).createWhite2();

                }
                GameStateData.instance.whitedie=false;

                GameStateData.instance.status= "dead";

                GameStateData.instance.life -= 2;
                SoundPlayer.instance.playsound(SoundData.Life_Lose);
                lifeSub();
                if(GameStateData.instance.life<=0){
                    GameStateData.instance.life=0;
                }

                // Combo-state step on a foul: 201 becomes 3, while 2 and 3 become 1, and 1 stays
                // 1; combo is zeroed in every case.
                if(GameStateData.instance.combostatus2==201){
                    GameStateData.instance.combostatus2=3;
                    GameStateData.instance.combo=0;
                }else if(GameStateData.instance.combostatus2==2){
                    GameStateData.instance.combostatus2 =1;
                    GameStateData.instance.combo=0;
                }else if(GameStateData.instance.combostatus2==3){
                    GameStateData.instance.combostatus2 =1;
                    GameStateData.instance.combo=0;
                }

                GameStateData.instance.combo=0;

                // A foul or miss loses the perfect-clear flag, which onWin turns into 0 stars
                // instead of 4.
                GameStateData.instance.clear = false;
            }else if (ballinthisround<=0) {
                GameStateData.instance.status = "idle";
                GameStateData.instance.life--;
                SoundPlayer.instance.playsound(SoundData.Life_Lose);
                lifeSub();
                if(GameStateData.instance.combostatus2==201){
                    GameStateData.instance.combostatus2=3;
                    GameStateData.instance.combo=0;
                }else if(GameStateData.instance.combostatus2==2){
                    GameStateData.instance.combostatus2 =1;
                    GameStateData.instance.combo=0;
                }else if(GameStateData.instance.combostatus2==3){
                    GameStateData.instance.combostatus2 =1;
                    GameStateData.instance.combo=0;
                }

                GameStateData.instance.showMiss=true;

                GameStateData.instance.clear = false;

            } else if (GameStateData.instance.status.equals("shooting")) {
                GameStateData.instance.status = "idle";

            }

            // Out of lives: only a PoolGame base shows the continue offer and enters die; other
            // bases keep the status set above.
            if(GameStateData.instance.life<=0){
                if(PoolBase.getBase() instanceof PoolGame){

                    GameStateData.instance.showContinue=true;

                    GameStateData.instance.status="die";
                }
            }else{
                // An empty table wins unless a hand item removed a ball this round. Otherwise a
                // new aim is computed and the next item offered.
                if (GameStateData.instance.balls.size<=0) {
                    if(clearitem){
                        onWin();
                    }
                }else{
                    cacuNewForceTarget();

                    if(PoolBase.getBase() instanceof PoolGame){
                        addComboItem();
                    }else if(PoolBase.getBase().addItem){
                        addComboItem();
                    }
                }
            }

            // Zeroing the aim point starts the next shot with no spin offsets, and the shoot line
            // is redrawn for the new heading.
            GameStateData.instance.aimpoint.set(0,0);
            GameStateData.instance.needUpdateShootline = true;



        }
    }

    /**
     * Ends the level: with clear still true it shows the reward and 4 stars, otherwise the clear
     * banner and 0 stars.
     */
    public void onWin() {
        GameStateData.instance.status = "win";
        if(GameStateData.instance.clear){
            GameStateData.instance.showGet = true;
            GameStateData.instance.star = 4;
        }else{
            GameStateData.instance.showClear = true;
            GameStateData.instance.star = 0;
        }
    }

    /**
     * Removes the current item's entity if there is one and forgets it; safe to call with no item.
     */
    public void clearItem(){
        if(GameStateData.instance.item != null){
            getEngine().removeEntity(GameStateData.instance.item);
        }
        GameStateData.instance.item =null;
    }

    /**
     * Places a life item (ItemComponent type 0) on nexthole at the hole's vx, vy, at double size.
     * With performance 1 or higher it is a looping spine "1" in a Group, under the child name
     * spine that addComboItem and doHit look up. Otherwise it is an Image using the life icon's
     * drawable.
     */
    public void addLifeItem(){
        if(nexthole==null)return;

        GameStateData.instance.item = new Entity();

        if(AssetsValues.performance >= 1){
            Group group = new Group();
            SkeletonActor2 lifespine = new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(), GameStateData.instance.gameUpView.lifespine);
            lifespine.animationState.setAnimation(0, "1", true);
            group.addActor(lifespine);
            lifespine.setName("spine");

            PoolHole hole = nexthole.getComponent(PoolHole.class);

            group.setPosition(hole.vx,hole.vy,Align.center);

            group.setOrigin(Align.center);
            group.setScale(2);
            GameStateData.instance.item.add(new ActorComponent(group));
        }else{
            Image lifeImage = new Image(GameStateData.instance.gameMidView.life.getDrawable());

            PoolHole hole = nexthole.getComponent(PoolHole.class);

            lifeImage.setPosition(hole.vx,hole.vy,Align.center);

            lifeImage.setOrigin(Align.center);
            lifeImage.setScale(2);
            GameStateData.instance.item.add(new ActorComponent(lifeImage));
        }
        GameStateData.instance.item.add(new ItemComponent(0,nexthole));


        getEngine().addEntity(GameStateData.instance.item);
    }

    /**
     * Places a hand item (type 1) on nexthole. It is a looping spine at 1.5x when performance
     * allows, else the hand icon at 3x, centred on the origin of a Group placed on the hole.
     */
    public void addHandItem(){
        if(this.nexthole==null)return ;
        GameStateData.instance.item = new Entity();

        if(AssetsValues.performance >= 1){
            Group group = new Group();
            SkeletonActor2 handspine = new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(), MyAssets.getManager().get("spine3/caiqiu.skel", SkeletonData.class));
            handspine.animationState.setAnimation(0, "animation", true);
            group.addActor(handspine);
            handspine.setName("spine");


            PoolHole hole = this.nexthole.getComponent(PoolHole.class);

            group.setPosition(hole.vx,hole.vy,Align.center);

            group.setOrigin(Align.center);
            group.setScale(1.5f);
            GameStateData.instance.item.add(new ActorComponent(group));
        }else{
            Group group = new Group();
            Drawable drawable = GameStateData.instance.gameMidView.hand.getDrawable();

            Image symbolActor = new Image(drawable);
            PoolHole hole = this.nexthole.getComponent(PoolHole.class);


            symbolActor.setOrigin(Align.center);

            symbolActor.setPosition(0,0,Align.center);
            symbolActor.setScale(3);
            group.addActor(symbolActor);


            group.setPosition(hole.vx,hole.vy,Align.center);
            GameStateData.instance.item.add(new ActorComponent(group));
        }
        GameStateData.instance.item.add(new ItemComponent(1,this.nexthole));

        getEngine().addEntity(GameStateData.instance.item);

    }

    /**
     * Retires the current item and may offer a new one; itemable is reopened first, so pots into
     * the new item's hole count.
     */
    private void addComboItem() {


        GameStateData.instance.itemable=true;

        if(GameStateData.instance.item != null){
            ItemComponent itemComponent = GameStateData.instance.item.getComponent(ItemComponent.class);
            ActorComponent actorComponent = GameStateData.instance.item.getComponent(ActorComponent.class);
            
            // With high performance and a Group actor, the retiring item gets an exit animation as
            // removeAction. A life item plays "4" once and removes its actor on completion. A hand
            // item spawns a one-shot effect at the actor's position and scale, then removes the
            // actor.
            if(AssetsValues.performance >= 1 && actorComponent.actor instanceof Group){
                if(itemComponent.type == 0){
                    if(actorComponent.actor instanceof Group) {
                        SkeletonActor2 spine = ((Group) actorComponent.actor).findActor("spine");
                        actorComponent.removeAction = new Runnable() {
                            @Override
                            public void run() {
                                spine.animationState.addListener(new AnimationState.AnimationStateAdapter(){
                                    @Override
                                    public void complete(AnimationState.TrackEntry entry) {
                                        if(entry.getAnimation().getName().equals("4")){
                                            actorComponent.actor.remove();
                                        }
                                    }
                                });
                                spine.animationState.setAnimation(0, "4", false);



                            }
                        };
                    }
                }else{
                    Actor actor = actorComponent.actor;
                    actorComponent.removeAction = new Runnable() {
                        @Override
                        public void run() {

                            if(AssetsValues.performance >= 1){
                                SkeletonData skeletonData = MyAssets.getManager().get("spine3/csdjxs.skel");
                                SkeletonActor2 spine = new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(), skeletonData);
                                Group g = new Group();
                                g.addActor(spine);
                                g.setPosition(actor.getX(),actor.getY());
                                spine.animationState.setAnimation(0, "animation4", false);

                                g.setScale(actor.getScaleX());
                                actor.getParent().addActor(g);
                            }


                            actorComponent.actor.remove();

                        }
                    };
                }
            }



            getEngine().removeEntity(GameStateData.instance.item);
        }
        GameStateData.instance.item =null;


        // In debug5 mode these game ids get no new item.
        if(PoolSetting.debug5 && PoolGame.getGame().gameid==23)return;
        if(PoolSetting.debug5 && PoolGame.getGame().gameid==26)return;
        if(PoolSetting.debug5 && PoolGame.getGame().gameid==28)return;
        if(PoolSetting.debug5 && PoolGame.getGame().gameid==29)return;


        // Item choice by combo: below 3 gives none. With one or no balls left, or a combo of
        // exactly 3, it gives a life item. Combo 4 gives a hand item 80% of the time, combo 5 only
        // 20%, and 6 or more half the time.
        if(GameStateData.instance.combo<3)return;
        if(GameStateData.instance.balls.size<=1){
            addLifeItem();
        }else if(GameStateData.instance.combo==3){
            addLifeItem();
        }else if(GameStateData.instance.combo==4){
            if(MathUtils.randomBoolean(0.8f)){
                //hand item
                addHandItem();
            }else{
                //lifeitem
                addLifeItem();
            }
        }else if(GameStateData.instance.combo==5){
            if(MathUtils.randomBoolean(0.2f)){
                //hand item
                addHandItem();
            }else{
                //lifeitem
                addLifeItem();
            }
        }else {
            if(MathUtils.randomBoolean(.5f)){
                addHandItem();
            }else{
                addLifeItem();
            }
        }



    }

    /**
     * True once the physics system has cleared stillRunning, which shoot raises.
     */
    private boolean checkstop() {
        return !getEngine().getSystem(PhysicalWorldSystem2.class).stillRunning;
    }

    /**
     * Scoring pocket callback. The white is ignored. Each other ball raises the round count, and
     * two or more show the excellent banner. It scores 8, or 4 when allballcount is at least 10,
     * through addScore's combo rules.
     */
    public void onPotBall(Entity e,Entity hole) {
        if(e==GameStateData.instance.white){
            return;
        }

        ballinthisround++;
        if(ballinthisround>=2){
            GameStateData.instance.showExcellent=true;
            GameStateData.instance.showExcellentcount=ballinthisround;
        }

        int score=8;
        if(GameStateData.instance.allballcount>=10){
            score = 4;
        }
        addScore(score);

        // A usable hand item on this same hole arms the ball-removal step in update. It uses up
        // the item by clearing itemable and records the actor's lower-left corner and the score.
        if(GameStateData.instance.item != null && GameStateData.instance.itemable){
            ItemComponent itemComponent = GameStateData.instance.item.getComponent(ItemComponent.class);
            if(itemComponent.hole == hole){
                if(itemComponent.type == 1){
                    if(GameStateData.instance.balls.size>=1){
                        GameStateData.instance.itemable=false;
                        GameStateData.instance.itemToRemoveball=true;
                        ActorComponent actorComponent = GameStateData.instance.item.getComponent(ActorComponent.class);
                        GameStateData.instance.itemToRemoveballhole=new Vector2(actorComponent.actor.getX(),  actorComponent.actor.getY());
                        GameStateData.instance.itemToRemoveballscore=score;
                    }

                }
            }
        }
    }


    /**
     * Item-effect callback, also skipping the white. A life item on this hole adds one life, plays
     * the gain sound and a fly animation from the item's centre, then removes the item. A hand
     * item switches its spine to looping "animation2" and starts the hand animation, leaving the
     * item in place.
     */
    public void doHit(Entity e,Entity hole) {
        if(e==GameStateData.instance.white){
            return;
        }

        if(GameStateData.instance.item != null && GameStateData.instance.itemable){
            ItemComponent itemComponent = GameStateData.instance.item.getComponent(ItemComponent.class);
            if(itemComponent.hole == hole){
                Actor actor = GameStateData.instance.item.getComponent(ActorComponent.class).actor;
                if(itemComponent.type == 0){
                    GameStateData.instance.itemable = false;
                    GameStateData.instance.life ++;
                    GameStateData.instance.lifefly = true;
                    SoundPlayer.instance.playsound(SoundData.Life_Gain);
                    float x = actor.getX(Align.center);
                    float y = actor.getY(Align.center);
                    gameEngine.addLifeAnim(new Vector2(x,y));

                    clearItem();
                }else if(itemComponent.type == 1){
                    if(GameStateData.instance.balls.size>=1) {
                        float x = actor.getX(Align.center);
                        float y = actor.getY(Align.center);

                        Vector2 vec1 = new Vector2(x, y).sub(1435, 805);
                        float v = vec1.len() > 200 ? vec1.len() + 100 : vec1.len() - 100;

                        vec1.setLength(v).add(1435, 805);

                        if(AssetsValues.performance >= 1){
                            if(actor instanceof Group){
                                SkeletonActor2 spine = ((Group) actor).findActor("spine");
                                spine.animationState.setAnimation(0, "animation2", true);
                            }

                        }
                        gameEngine.addHandAnim(new Vector2(x, y));

                        itemComponent = GameStateData.instance.item.getComponent(ItemComponent.class);
                        ActorComponent actorComponent = GameStateData.instance.item.getComponent(ActorComponent.class);
                    }

                }
            }
        }
    }

    /**
     * Advances combostatus2 and scores. The steps 1→2, 2→201 and 201→201 raise combo and add combo
     * times score; 3→2 raises combo but adds score+3. From state 1, combo 0 and score 8, pots add
     * 8, 16, 24. After a foul from 201, the next pot adds 11. Other states leave combo and score
     * alone.
     */
    public void addScore(int score) {
        if(GameStateData.instance.combostatus2==1){
            GameStateData.instance.combostatus2=2;
            GameStateData.instance.combo++;
            GameStateData.instance.addScore(GameStateData.instance.combo*score);
        }else if(GameStateData.instance.combostatus2==2){
            GameStateData.instance.combostatus2=201;
            GameStateData.instance.combo++;
            GameStateData.instance.addScore(GameStateData.instance.combo*score);
        }else if(GameStateData.instance.combostatus2==201){
            GameStateData.instance.combostatus2=201;
            GameStateData.instance.combo++;
            GameStateData.instance.addScore(GameStateData.instance.combo*score);
        }else if(GameStateData.instance.combostatus2==3){
            GameStateData.instance.combostatus2=2;
            GameStateData.instance.combo++;
            GameStateData.instance.addScore(score+3);
        }

        GameStateData.instance.maxcombo = Math.max(GameStateData.instance.combo, GameStateData.instance.maxcombo);

        // The combo banner shows from the second consecutive pot on.
        if(GameStateData.instance.combo>=2){
            GameStateData.instance.showCombo=true;
            GameStateData.instance.showCombocount=GameStateData.instance.combo;
        }
    }

    /**
     * Tap-to-aim: stores the unit vector from the white to the tapped ball in forceTargetTap and
     * flags forceTap; forceTarget is not changed here.
     */
    public void target(Entity ball) {
        GameStateData.instance.forceTargetTap.set(EntityMethod2.getComponentPosition(ball).sub(EntityMethod2.getComponentPosition(GameStateData.instance.white))).nor();
        GameStateData.instance.forceTap=true;
        SoundPlayer.instance.playsound(SoundData.Ball_Click);

        GameStateData.instance.needUpdateShootline = true;
    }

    /**
     * Only raises the lifeSub flag; both life-loss paths in update call it after changing life.
     */
    public void lifeSub() {
        GameStateData.instance.lifeSub=true;
    }
}
