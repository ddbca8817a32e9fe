package com.alvezo.minipool.pool8ball.engine;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.alvezo.minipool.pool8ball.Config;
import com.alvezo.minipool.pool8ball.component.PoolBall;
import com.alvezo.minipool.pool8ball.component.PoolHole;
import com.alvezo.minipool.pool8ball.data.RawEdgeData;
import com.alvezo.minipool.pool8ball.data.SoundData;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;

/**
 * Ball physics in table space, run in fixed steps of STEP seconds, so a run depends only on the
 * deltas it is given. stillRunning is true while any ball is still moving or falling into a pocket.
 * <p>
 * v is a ball's velocity, rv the velocity its spin gives the point touching the cloth (-v when it
 * rolls; the shot sets it for follow and draw) and w its side spin. While the contact point slips
 * (v + rv not 0) the cloth brakes the slip with FORCE, FORCE/ROLL_K on v and FORCE*ROLL_K on rv as
 * for a solid ball; once it rolls, it slows by ROLLFORCE. Side spin is braked by BLOCKER_FORCE.
 * Balls collide elastically. Cushions are the board's edges (RawEdgeData), else the sides of the
 * cloth: a ball keeps BLOCK_HIT_LOST of its speed into the cushion, and ROLLW_FORCE_K of the slip
 * along it (from side spin) changes its angle. A ball whose centre comes within a pocket's radius
 * drops: it runs to the pocket centre, braked by HOLE_FORCE but at HOLE_ROLLFORCE at least, and
 * falls HOLE_DISTANCE under GRAVITY while vis goes from 1 to 0; then it leaves the table.
 */
public class PhysicalWorldSystem2 extends EntitySystem {

    static final float STEP = 1 / 600f;

    public boolean stillRunning;

    private ImmutableArray<Entity> entities;
    private Array<Vector2> edges;
    private float time;

    @Override
    public void addedToEngine(Engine engine) {
        entities = engine.getEntitiesFor(Family.all(PoolBall.class).get());
        RawEdgeData raw = GameStateData.instance.rawEdgeData;
        if (raw != null && raw.edges.size > 0) {
            edges = raw.edges;
        } else {
            float l = (Config.TABLE_WIDTH - Config.TABLE_WIDTH3) / 2, b = (Config.TABLE_HEIGHT - Config.TABLE_HEIGHT3) / 2;
            float r = l + Config.TABLE_WIDTH3, t = b + Config.TABLE_HEIGHT3;
            edges = Array.with(new Vector2(l, b), new Vector2(r, b), new Vector2(r, b), new Vector2(r, t),
                    new Vector2(r, t), new Vector2(l, t), new Vector2(l, t), new Vector2(l, b));
        }
    }

    @Override
    public void update(float deltaTime) {
        time += deltaTime;
        while (time >= STEP) {
            time -= STEP;
            step(STEP);
        }
        stillRunning = false;
        for (Entity entity : entities) {
            PoolBall b = entity.getComponent(PoolBall.class);
            if (b.isAvailable && (b.inHole != null || b.vx != 0 || b.vy != 0 || b.rvx != 0 || b.rvy != 0)) {
                stillRunning = true;
            }
        }
    }

    private void step(float dt) {
        for (Entity entity : entities) {
            PoolBall b = entity.getComponent(PoolBall.class);
            if (!b.isAvailable) {
                continue;
            }
            if (b.inHole != null) {
                fall(entity, b, dt);
            } else {
                roll(b, dt);
                b.x += b.vx * dt;
                b.y += b.vy * dt;
            }
        }
        for (int i = 0; i < entities.size(); i++) {
            PoolBall b = entities.get(i).getComponent(PoolBall.class);
            if (!b.isAvailable || b.inHole != null || drop(entities.get(i), b)) {
                continue;
            }
            for (int j = i + 1; j < entities.size(); j++) {
                PoolBall c = entities.get(j).getComponent(PoolBall.class);
                if (c.isAvailable && c.inHole == null) {
                    collide(b, c);
                }
            }
            for (int k = 0; k < edges.size; k += 2) {
                cushion(b, edges.get(k), edges.get(k + 1));
            }
        }
    }

    private void roll(PoolBall b, float dt) {
        float ux = b.vx + b.rvx, uy = b.vy + b.rvy;
        float slip = (float) Math.sqrt(ux * ux + uy * uy);
        float a = Config.FORCE * dt;
        if (slip > a / Config.ROLL_K + a * Config.ROLL_K) {
            ux /= slip;
            uy /= slip;
            b.vx -= ux * a / Config.ROLL_K;
            b.vy -= uy * a / Config.ROLL_K;
            b.rvx -= ux * a * Config.ROLL_K;
            b.rvy -= uy * a * Config.ROLL_K;
        } else {
            // The slip ends within this step: the ball rolls at the speed that keeps
            // ROLL_K*v - rv/ROLL_K, which friction does not change.
            float k2 = Config.ROLL_K * Config.ROLL_K;
            b.vx = (k2 * b.vx - b.rvx) / (k2 + 1);
            b.vy = (k2 * b.vy - b.rvy) / (k2 + 1);
            float speed = (float) Math.sqrt(b.vx * b.vx + b.vy * b.vy);
            float s = speed <= Config.ROLLFORCE * dt ? 0 : (speed - Config.ROLLFORCE * dt) / speed;
            b.vx *= s;
            b.vy *= s;
            b.rvx = -b.vx;
            b.rvy = -b.vy;
        }
        float w = Math.abs(b.w) - Config.BLOCKER_FORCE / b.rad * dt;
        b.w = w <= 0 || (b.vx == 0 && b.vy == 0 && b.rvx == 0 && b.rvy == 0) ? 0 : Math.copySign(w, b.w);
    }

    private void collide(PoolBall b, PoolBall c) {
        float dx = c.x - b.x, dy = c.y - b.y;
        float d2 = dx * dx + dy * dy, min = b.rad + c.rad;
        if (d2 >= min * min || d2 == 0) {
            return;
        }
        float d = (float) Math.sqrt(d2);
        float nx = dx / d, ny = dy / d, push = (min - d) / 2;
        b.x -= nx * push;
        b.y -= ny * push;
        c.x += nx * push;
        c.y += ny * push;
        // Equal masses: the speeds along the line of centres are exchanged; spins are kept, which
        // gives follow and draw after the hit.
        float vn = (b.vx - c.vx) * nx + (b.vy - c.vy) * ny;
        if (vn > 0) {
            b.vx -= vn * nx;
            b.vy -= vn * ny;
            c.vx += vn * nx;
            c.vy += vn * ny;
            sound(SoundData.Ball_Bump, vn);
        }
    }

    private void cushion(PoolBall b, Vector2 p1, Vector2 p2) {
        float ex = p2.x - p1.x, ey = p2.y - p1.y;
        float t = Math.max(0, Math.min(1, ((b.x - p1.x) * ex + (b.y - p1.y) * ey) / (ex * ex + ey * ey)));
        float dx = p1.x + ex * t - b.x, dy = p1.y + ey * t - b.y;
        float d2 = dx * dx + dy * dy;
        if (d2 >= b.rad * b.rad || d2 == 0) {
            return;
        }
        float d = (float) Math.sqrt(d2);
        float nx = dx / d, ny = dy / d;
        b.x -= nx * (b.rad - d);
        b.y -= ny * (b.rad - d);
        float vn = b.vx * nx + b.vy * ny;
        if (vn <= 0) {
            return;
        }
        float rvn = b.rvx * nx + b.rvy * ny;
        float k = 1 + Config.BLOCK_HIT_LOST;
        b.vx -= k * vn * nx;
        b.vy -= k * vn * ny;
        b.rvx -= k * rvn * nx;
        b.rvy -= k * rvn * ny;
        // Slip of the contact point along the cushion (tangent = n turned left); the cushion's
        // friction takes ROLLW_FORCE_K of it from the ball's speed and from its side spin.
        float tx = -ny, ty = nx;
        float dvt = -Config.ROLLW_FORCE_K * (b.vx * tx + b.vy * ty - b.w * b.rad);
        b.vx += dvt * tx;
        b.vy += dvt * ty;
        b.w -= 2.5f * dvt / b.rad;
        sound(SoundData.Ball_BumpTable, vn);
    }

    /**
     * Drops the ball into the first pocket whose radius its centre is within; the cue ball sets
     * whitedie.
     */
    private boolean drop(Entity entity, PoolBall b) {
        for (Entity holeEntity : GameStateData.instance.holes) {
            PoolHole hole = holeEntity.getComponent(PoolHole.class);
            if (Vector2.dst2(b.x, b.y, hole.x, hole.y) < hole.r * hole.r) {
                b.inHole = hole;
                b.rvx = b.rvy = b.w = 0;
                b.vis = 1 - 1 / Config.HOLE_DISTANCE;
                if (entity == GameStateData.instance.white) {
                    GameStateData.instance.whitedie = true;
                    SoundPlayer.instance.playsound(SoundData.CueBall_In);
                } else {
                    SoundPlayer.instance.playsound(SoundData.Ball_In);
                }
                GameLogicsSystem logics = getEngine().getSystem(GameLogicsSystem.class);
                logics.doHit(entity, holeEntity);
                logics.onPotBall(entity, holeEntity);
                return true;
            }
        }
        return false;
    }

    private void fall(Entity entity, PoolBall b, float dt) {
        float dx = b.inHole.x - b.x, dy = b.inHole.y - b.y;
        float d = (float) Math.sqrt(dx * dx + dy * dy);
        float speed = Math.max((float) Math.sqrt(b.vx * b.vx + b.vy * b.vy) - Config.HOLE_FORCE * dt, Config.HOLE_ROLLFORCE);
        if (speed * dt >= d) {
            b.x = b.inHole.x;
            b.y = b.inHole.y;
            b.vx = b.vy = 0;
        } else {
            b.vx = dx / d * speed;
            b.vy = dy / d * speed;
            b.x += b.vx * dt;
            b.y += b.vy * dt;
        }
        float depth = (1 - b.vis) * Config.HOLE_DISTANCE;
        depth += (float) Math.sqrt(2 * Config.GRAVITY * depth) * dt;
        b.vis = Math.max(0, 1 - depth / Config.HOLE_DISTANCE);
        if (b.vis == 0) {
            b.isAvailable = false;
            b.vx = b.vy = 0;
            // A potted object ball leaves the table; the cue ball stays, hidden, until createWhite2.
            if (entity != GameStateData.instance.white) {
                GameStateData.instance.balls.removeValue(entity, true);
                getEngine().removeEntity(entity);
            }
        }
    }

    private void sound(String path, float speed) {
        if (speed > 30) {
            SoundPlayer.instance.playsound(path, Math.min(1, speed / 2000));
        }
    }

    /**
     * Re-creates the cue ball after it was potted and stores it in GameStateData.white: on its
     * start spot, or the nearest free spot along that row.
     */
    public void createWhite2() {
        getEngine().removeEntity(GameStateData.instance.white);
        Vector2 spot = GameStateData.instance.whitePosition;
        for (int i = 0; i < 54; i++) {
            Vector2 p = new Vector2(spot.x + (i % 2 == 0 ? -1 : 1) * ((i + 1) / 2) * 2 * Config.BALL_RADIUS, spot.y);
            if (isFree(p)) {
                spot = p;
                break;
            }
        }
        GameStateData.instance.white = EntityCreater2.createWhite(getEngine(), spot);
    }

    private boolean isFree(Vector2 p) {
        float l = (Config.TABLE_WIDTH - Config.TABLE_WIDTH3) / 2 + Config.BALL_RADIUS;
        if (p.x < l || p.x > Config.TABLE_WIDTH - l) {
            return false;
        }
        for (Entity entity : GameStateData.instance.balls) {
            PoolBall b = entity.getComponent(PoolBall.class);
            if (b.isAvailable && p.dst(b.x, b.y) < 2 * b.rad) {
                return false;
            }
        }
        return true;
    }
}
