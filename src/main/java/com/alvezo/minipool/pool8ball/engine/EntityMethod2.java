/*
 * Lets engine code work on an entity's PoolBall without fetching the component each time: every
 * setter hands its value straight to that component. Each setter needs an entity that has a
 * PoolBall; on any other entity getComponent returns null and the call throws
 * NullPointerException.
 */
package com.alvezo.minipool.pool8ball.engine;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.alvezo.minipool.pool8ball.component.PoolBall;
import com.alvezo.minipool.pool8ball.component.PoolHole;

/**
 * Helpers over an entity's PoolBall. getComponentPosition returns a new vector and also works for
 * pocket (PoolHole) entities.
 */
public class EntityMethod2 {

    public static Vector2 getComponentPosition(Entity entity) {
        PoolBall ball = entity.getComponent(PoolBall.class);
        if (ball != null) {
            return ball.getPosition();
        }
        PoolHole hole = entity.getComponent(PoolHole.class);
        // Reached only when the entity has no PoolBall; an entity with neither component throws
        // NullPointerException here.
        return new Vector2(hole.x, hole.y);
    }

    public static void setVelocity(Entity entity, Vector2 velocity) {
        entity.getComponent(PoolBall.class).setVelocity(velocity);
    }

    public static void setRollVelocity(Entity entity, Vector2 velocity) {
        entity.getComponent(PoolBall.class).setRollVelocity(velocity);
    }

    public static void setRRoll(Entity entity, float rRoll) {
        entity.getComponent(PoolBall.class).setRRoll(rRoll);
    }

    public static void setPosition(Entity entity, Vector2 position) {
        entity.getComponent(PoolBall.class).setTransform(position);
    }
}
