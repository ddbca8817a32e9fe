package com.alvezo.minipool.pool8ball.engine;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.alvezo.minipool.pool8ball.Config;
import com.alvezo.minipool.pool8ball.actor.pool1.ball.BaseBallGroup;
import com.alvezo.minipool.pool8ball.component.BallComponent;
import com.alvezo.minipool.pool8ball.component.PoolBall;
import com.alvezo.minipool.pool8ball.component.PoolHole;
import com.alvezo.minipool.pool8ball.component.WhiteComponent;

/**
 * Creates the entities of a table: balls (a PoolBall plus its BallComponent actor), the cue ball
 * (also tagged with WhiteComponent) and pockets (PoolHole). Each is added to the engine, whose
 * listeners in GameEngine put the ball actors on the table.
 */
public class EntityCreater2 {

    public static Entity createOneBall(Engine engine, Array<Entity> balls, Vector2 position, int number, Quaternion quat) {
        Entity entity = createBall(position, number);
        entity.getComponent(PoolBall.class).quat.set(quat);
        engine.addEntity(entity);
        balls.add(entity);
        return entity;
    }

    public static Entity createWhite(Engine engine, Vector2 position) {
        Entity entity = createBall(position, 0);
        entity.add(new WhiteComponent());
        // Touches on the cue ball go through to the table below, where dragging aims.
        entity.getComponent(BallComponent.class).actor.setTouchable(Touchable.disabled);
        engine.addEntity(entity);
        return entity;
    }

    public static Entity createHole(Engine engine, float x, float y, float r) {
        PoolHole hole = new PoolHole();
        hole.x = hole.vx = x;
        hole.y = hole.vy = y;
        hole.r = r;
        Entity entity = new Entity();
        entity.add(hole);
        engine.addEntity(entity);
        return entity;
    }

    private static Entity createBall(Vector2 position, int number) {
        PoolBall poolBall = new PoolBall(position.x, position.y, Config.BALL_RADIUS, number);
        Entity entity = new Entity();
        entity.add(poolBall);
        entity.add(new BallComponent(new BaseBallGroup(poolBall)));
        return entity;
    }
}
