/*
 * Construction order matters: the two entity listeners are registered first, then the physics and
 * logic systems, and only then are the pockets, cue ball and object balls created, so every actor
 * lands in its group as its entity is added. render drives the engine each frame unless the game
 * is paused. The tap and pan listeners on each object ball change the shared aim in GameStateData.
 * The anim methods only store points and raise flags; they draw nothing themselves.
 */
package com.alvezo.minipool.pool8ball.engine;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntityListener;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.alvezo.minipool.pool8ball.actor.BallData;
import com.alvezo.minipool.pool8ball.component.ActorComponent;
import com.alvezo.minipool.pool8ball.component.BallComponent;
import com.alvezo.minipool.pool8ball.engine.tuto.GameEngineTutorial;

/**
 * Owns the Ashley engine of one table: physics and game logic systems, with ball actors in
 * gameGroup and item actors in frontGroup. The table is built from GameStateData (board pockets,
 * cue ball at whitePosition, balls from ballPositions). The anim methods take table-space points
 * and hand them, in stage coordinates, to the up view through GameStateData.
 */
public class GameEngine {

    /**
     * Each new GameEngine replaces this, so it always points at the table built last.
     */
    public static GameEngine instance;

    public Engine engine;
    public GameLogicsSystem gameLogics;

    protected GameGroup gameGroup;
    protected Group frontGroup;
    protected Group backGroup;

    public GameEngine(GameGroup gameGroup, Group frontGroup, Group backGroup) {
        instance = this;
        this.gameGroup = gameGroup;
        this.frontGroup = frontGroup;
        this.backGroup = backGroup;
        engine = new Engine();
        // Ball actors live in gameGroup and item actors in frontGroup while their entity exists.
        engine.addEntityListener(Family.all(BallComponent.class).get(), new EntityListener() {
            @Override
            public void entityAdded(Entity entity) {
                GameEngine.this.gameGroup.addActor(entity.getComponent(BallComponent.class).actor);
            }

            @Override
            public void entityRemoved(Entity entity) {
                entity.getComponent(BallComponent.class).actor.remove();
            }
        });
        engine.addEntityListener(Family.all(ActorComponent.class).get(), new EntityListener() {
            @Override
            public void entityAdded(Entity entity) {
                GameEngine.this.frontGroup.addActor(entity.getComponent(ActorComponent.class).actor);
            }

            @Override
            public void entityRemoved(Entity entity) {
                ActorComponent actorComponent = entity.getComponent(ActorComponent.class);
                // When a removeAction is set, it runs instead of remove(), and the actor stays in
                // frontGroup unless that action takes it off.
                if (actorComponent.removeAction != null) {
                    actorComponent.removeAction.run();
                } else {
                    actorComponent.actor.remove();
                }
            }
        });
        engine.addSystem(new PhysicalWorldSystem2());
        gameLogics = new GameLogicsSystem(this);
        engine.addSystem(gameLogics);

        GameStateData data = GameStateData.instance;
        // Pockets are created in boardData.holes order, and PhysicalWorldSystem2.drop takes the
        // first matching one, so this order decides which pocket wins where two overlap; hole[2]
        // is the drop radius.
        for (float[] hole : data.boardData.holes) {
            data.holes.add(EntityCreater2.createHole(engine, hole[0], hole[1], hole[2]));
        }
        // The cue ball goes neither into data.balls nor into allballcount, and it gets no ball
        // listener.
        data.white = EntityCreater2.createWhite(engine, data.whitePosition);
        for (BallData ballData : data.ballPositions) {
            addBallListener(EntityCreater2.createOneBall(engine, data.balls, ballData.position, ballData.number, new Quaternion()));
        }
        // Counted before anything is potted, so it holds the number of object balls at the start.
        data.allballcount = data.balls.size;
        // Called last, once every ball entity exists.
        gameLogics.cacuNewForceTarget();
    }

    /**
     * Tapping a ball aims at it (and shows the choice mark at the touch); dragging on it turns the
     * aim around the cue ball, eight times slower while the aim line touches a ball (as Storage's
     * listener does).
     */
    private void addBallListener(final Entity ballEntity) {
        final BallComponent ball = ballEntity.getComponent(BallComponent.class);
        ball.actor.addListener(new ActorGestureListener() {

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                if (GameStateData.instance.tutostate != GameEngineTutorial.AIM && GameStateData.instance.tutostate != GameEngineTutorial.FREE) {
                    return;
                }
                gameLogics.target(ballEntity);
                GameStateData.instance.onClickPosition.set(event.getStageX(), event.getStageY());
                GameStateData.instance.onBallClick = true;
                // Cancelling stops the tap from going on to other listeners and actors.
                event.cancel();
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                if (GameStateData.instance.tutostate != GameEngineTutorial.AIM && GameStateData.instance.tutostate != GameEngineTutorial.FREE) {
                    return;
                }
                // Only the first finger turns the aim, so a second touch cannot add rotation of
                // its own.
                if (event.getPointer() != 0) {
                    return;
                }
                Vector2 white = EntityMethod2.getComponentPosition(GameStateData.instance.white);
                // Both the previous and the current touch point are moved into table space and
                // taken relative to the cue ball. angle() gives the signed turn from before to
                // after: for before (100,0) and after (0,100) it is +90 degrees, or 11.25 when
                // onShootLineBall is set.
                Vector2 before = ball.actor.localToParentCoordinates(new Vector2(x - deltaX, y - deltaY)).sub(white);
                Vector2 after = ball.actor.localToParentCoordinates(new Vector2(x, y)).sub(white);
                float r = before.angle(after);
                if (GameStateData.instance.onShootLineBall) {
                    r /= 8;
                }
                GameStateData.instance.forceTarget.rotate(r);
                // Asks for the shoot line to be redrawn for the new aim.
                GameStateData.instance.needUpdateShootline = true;
            }
        });
    }

    public void render(float delta) {
        // PausePanel moves status to "pause" and back.
        if (GameStateData.instance.status.equals("pause")) {
            return;
        }
        // While paused this call is skipped, so the physics does not build up time and resumes
        // where it stopped.
        engine.update(delta);
    }

    public void dispose() {
        // Each removal fires the listeners, which take the ball and item actors off their groups
        // or run their removeActions.
        engine.removeAllEntities();
    }

    public void removeBallAnim(Vector2 from, Vector2 to, Entity ball) {
        // Copies are converted because localToStageCoordinates overwrites the vector it gets, so
        // the caller's from and to stay unchanged.
        GameStateData.instance.removeBallAnimP1 = gameGroup.localToStageCoordinates(new Vector2(from));
        GameStateData.instance.removeBallAnimP2 = gameGroup.localToStageCoordinates(new Vector2(to));
        GameStateData.instance.toRemoveEntity = ball;
        // The points and the entity are stored before the flag is raised, so whatever acts on the
        // flag finds them ready.
        GameStateData.instance.removeBallAnim = true;
    }

    public void addLifeAnim(Vector2 position) {
        GameStateData.instance.addLifeAnimP1 = gameGroup.localToStageCoordinates(new Vector2(position));
        GameStateData.instance.addLifeAnim = true;
    }

    public void addHandAnim(Vector2 position) {
        GameStateData.instance.addHandAnimP1 = gameGroup.localToStageCoordinates(new Vector2(position));
        GameStateData.instance.addHandAnim = true;
    }
}
