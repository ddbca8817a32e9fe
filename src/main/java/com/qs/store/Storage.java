/*
 * Keeps an undo/redo history of table snapshots, each holding the listed balls' positions, numbers
 * and orientations plus the cue ball's position and orientation. store records a snapshot and
 * discards any steps after the current one; undo and redo move the index and rebuild the shared
 * GameStateData ball list and the engine's entities from the chosen step. init must run before
 * instance is used.
 */
package com.qs.store;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Array;
import com.alvezo.minipool.pool8ball.component.BallComponent;
import com.alvezo.minipool.pool8ball.component.PoolBall;
import com.alvezo.minipool.pool8ball.engine.EntityCreater2;
import com.alvezo.minipool.pool8ball.engine.EntityMethod2;
import com.alvezo.minipool.pool8ball.engine.GameEngine;
import com.alvezo.minipool.pool8ball.engine.GameStateData;
import com.alvezo.minipool.pool8ball.engine.tuto.GameEngineTutorial;

public class Storage {

    Array<Step> steps = new Array<Step>();

    /**
     * Index of the current step; -1 while the history is empty.
     */
    int stepindex = -1;

    static public void init() {
        instance = new Storage();
    }


    /**
     * Null until init has run.
     */
    public static Storage instance;



    public void store(Array<Entity> balls, Entity white) {
        Step step = new Step();

        // drop any redo history beyond the current step
        for (int i = steps.size - 1; i > stepindex; i--) {
            steps.removeIndex(i);
        }
        steps.add(step);
        stepindex = steps.size - 1;


        for(Entity entity:balls){
            PoolBall poolball = entity.getComponent(PoolBall.class);
            BallComponent ball = entity.getComponent(BallComponent.class);

            // Position and orientation are copied into new objects, so later movement of the balls
            // does not alter the stored step.
            Vector2 position = new Vector2(poolball.x,poolball.y);
            Quaternion quat = new Quaternion(poolball.quat);
            int ballnumber = poolball.ballchoose;
            step.ballposition.add(position);
            step.ballnumber.add(ballnumber);
            step.ballquaternion.add(quat);
        }

        PoolBall whiteBall = white.getComponent(PoolBall.class);
        step.whiteposition.set(whiteBall.x,whiteBall.y);
        step.whitequaternion.set(whiteBall.quat);

    }

    public void redo(){
        // At the newest step there is nothing to redo, so the call does nothing.
        if(stepindex+1>=steps.size){
            return;
        }
        stepindex++;
        resetToStep(steps.get(stepindex));
    }

    public void undo(){
        // Index 0 is the oldest snapshot; undo stops there instead of going to -1.
        if(stepindex-1<0){
            return;
        }
        stepindex--;
        resetToStep(steps.get(stepindex));
    }




    private void resetToStep(Step step) {

        GameEngine engine = GameEngine.instance;

        // Old ball entities are removed from the engine and the shared list is emptied before the
        // step's balls are recreated into that same list.
        for(Entity entity:GameStateData.instance.balls){
            engine.engine.removeEntity(entity);
        }
        GameStateData.instance.balls.clear();
        GameStateData.instance.status= "idle";
        PoolBall white = GameStateData.instance.white.getComponent(PoolBall.class);
        white.x = step.whiteposition.x;
        white.y = step.whiteposition.y;
        white.quat.set(step.whitequaternion);


        for(int i = 0;i<step.ballposition.size;i++){
            Vector2 position = step.ballposition.get(i);
            int ballnumber = step.ballnumber.get(i);
            Quaternion quat = step.ballquaternion.get(i);
            // Each recreated ball gets a fresh gesture listener, since the entity and its actor
            // are newly created here.
            final Entity ballEntity = EntityCreater2.createOneBall(engine.engine, GameStateData.instance.balls, position, ballnumber, quat);
            final BallComponent ball = ballEntity.getComponent(BallComponent.class);
            ball.actor.addListener(new ActorGestureListener(){

                @Override
                public void tap(InputEvent event, float x, float y, int count, int button) {
                    if (GameStateData.instance.tutostate != GameEngineTutorial.AIM && GameStateData.instance.tutostate != GameEngineTutorial.FREE) {
                        super.tap( event, x, y, count, button );
                    }
                    // Tapping a ball makes it the target, then the event is cancelled so it goes
                    // no further.
                    GameEngine.instance.gameLogics.target( ballEntity );

                    event.cancel();
                    super.tap( event, x, y, count, button );
                }

                @Override
                public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                    // Dragging only acts while tutostate is AIM or FREE, and only for the first
                    // pointer.
                    if (GameStateData.instance.tutostate != GameEngineTutorial.AIM && GameStateData.instance.tutostate != GameEngineTutorial.FREE) {
                        return;
                    }

                    if (event.getPointer()!=0) {
                        return;
                    }
                    Vector2 whitePosition = EntityMethod2.getComponentPosition( GameStateData.instance.white );


                    // v2 is the pointer point before this drag step and v3 the point after it,
                    // both moved into the parent's coordinates and then taken relative to the cue
                    // ball, so their angle is the drag's sweep around the cue ball.
                    Vector2 v2 = new Vector2(x-deltaX,y-deltaY);
                    ball.actor.localToParentCoordinates(v2);
                    v2.sub( whitePosition );

                    Vector2 v3 = new Vector2(x,y);
                    ball.actor.localToParentCoordinates( v3 );
                    v3.sub( whitePosition );


                    // rotate the aim by the drag angle around the cue ball, slower when on the shoot line
                    float r = v2.angle(v3);
                    // For example, a 16 degree sweep becomes 2 degrees while onShootLineBall is
                    // set.
                    if (GameStateData.instance.onShootLineBall) {
                        r = r / 8.0f;
                    }
                    GameStateData.instance.forceTarget.rotate(r);
                    // Marks the shoot line for update now that forceTarget has turned.
                    GameStateData.instance.needUpdateShootline = true;
                    super.pan( event, x, y, deltaX, deltaY );
                }



            });
        }




    }
}
