package com.alvezo.minipool.pool8ball.engine;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.alvezo.minipool.pool8ball.Config;
import com.alvezo.minipool.pool8ball.actor.pool1.ball.BaseBallGroup;
import com.alvezo.minipool.pool8ball.component.BallComponent;
import com.alvezo.minipool.pool8ball.component.PoolBall;

/**
 * Creates ball entities: a PoolBall plus its BallComponent actor, added to the engine and to the
 * given list.
 */
public class EntityCreater2 {

    public static Entity createOneBall(Engine engine, Array<Entity> balls, Vector2 position, int number, Quaternion quat) {
        PoolBall poolBall = new PoolBall(position.x, position.y, Config.BALL_RADIUS, number);
        poolBall.quat.set(quat);
        Entity entity = new Entity();
        entity.add(poolBall);
        entity.add(new BallComponent(new BaseBallGroup()));
        engine.addEntity(entity);
        balls.add(entity);
        return entity;
    }
}
