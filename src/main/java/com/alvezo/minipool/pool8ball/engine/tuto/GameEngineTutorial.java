package com.alvezo.minipool.pool8ball.engine.tuto;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.qs.assets.AssetsValues;
import com.alvezo.minipool.pool8ball.Config;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.component.PoolBall;
import com.alvezo.minipool.pool8ball.data.FlurryData;
import com.alvezo.minipool.pool8ball.engine.EntityMethod2;
import com.alvezo.minipool.pool8ball.engine.GameEngine;
import com.alvezo.minipool.pool8ball.engine.GameGroup;
import com.alvezo.minipool.pool8ball.engine.GameStateData;
import com.alvezo.minipool.pool8ball.screen.BlackBackUtils;
import com.alvezo.minipool.pool8ball.screen.MenuScreen;

/**
 * The table of the first-run tutorial: the same world as GameEngine, with a guided shot driven
 * through GameStateData.tutostate. AIM waits until the cue is turned onto the potting line
 * (target), POWER until the power bar is pulled and let go, SHOT until the table stops. A potted
 * ball ends the tutorial (DONE) and leads on to the menu; after a miss the player aims and shoots
 * freely (FREE) until the ball goes in. Each step sends its tutorial event as it is done.
 */
public class GameEngineTutorial extends GameEngine {

    public static final int FREE = -1, AIM = 1, POWER = 2, SHOT = 3, DONE = 4;
    /** Degrees the cue starts off the potting line, and how near to it counts as aimed. */
    static final float AIM_OFFSET = 25, AIM_NEAR = 2;
    /** Seconds the end hint shows before the menu. */
    static final float END_DELAY = 1.5f;

    /** Unit direction of the potting line, and the cue ball's centre where it meets the ball. */
    public final Vector2 target = new Vector2();
    public final Vector2 ghost = new Vector2();
    private final int life;

    public GameEngineTutorial(GameGroup gameGroup, Group frontGroup, Group backGroup) {
        super(gameGroup, frontGroup, backGroup);
        GameStateData data = GameStateData.instance;
        // GameEngine starts with the suggested aim, on the first levels the potting line.
        target.set(data.forceTarget).nor();
        Vector2 white = EntityMethod2.getComponentPosition(data.white);
        float r2 = 2 * Config.BALL_RADIUS;
        float best = 0;
        for (Entity ball : data.balls) {
            Vector2 m = EntityMethod2.getComponentPosition(ball).sub(white);
            float b = m.dot(target), c = m.len2() - r2 * r2;
            if (b > 0 && b * b >= c) {
                float t = b - (float) Math.sqrt(b * b - c);
                if (best == 0 || t < best) {
                    best = t;
                }
            }
        }
        ghost.set(target).scl(best).add(white);
        data.forceTarget.rotate(AIM_OFFSET);
        data.needUpdateShootline = true;
        data.tutostate = AIM;
        life = data.life;
    }

    @Override
    public void render(float delta) {
        GameStateData data = GameStateData.instance;
        if (data.tutostate == AIM) {
            // the power bar takes no shot before the cue is aimed
            data.onMove = false;
            data.logicShoot = false;
            data.shootProgress = 0;
            if (Math.abs(data.forceTarget.angle(target)) < AIM_NEAR) {
                data.forceTarget.set(target);
                data.needUpdateShootline = true;
                data.tutostate = POWER;
                FlurryData.instance.Ftutorial_drag_cue();
            }
        } else if (data.logicShoot && (data.tutostate == POWER || data.tutostate == FREE)) {
            if (data.tutostate == POWER) {
                FlurryData.instance.Ftutorial_drag_power();
            }
            data.tutostate = SHOT;
        }
        super.render(delta);
        if (data.tutostate != SHOT) {
            return;
        }
        if (ballIn()) {
            FlurryData.instance.Ftutorial_ball_in();
        }
        if (data.status.equals("win")) {
            // the tutorial ends with its own hint, not with the level's texts and win view
            data.showGet = false;
            data.showClear = false;
            data.tutostate = DONE;
            FlurryData.instance.Ftutorial_achievement();
            toMenu();
        } else if (!data.status.equals("shooting")) {
            // a miss costs no life in the tutorial
            data.life = life;
            data.tutostate = FREE;
        }
    }

    private boolean ballIn() {
        GameStateData data = GameStateData.instance;
        if (data.balls.size < data.allballcount) {
            return true;
        }
        for (Entity ball : data.balls) {
            if (ball.getComponent(PoolBall.class).inHole != null) {
                return true;
            }
        }
        return false;
    }

    private void toMenu() {
        final Stage stage = gameGroup.getStage();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PoolGame.getGame().setScreen(MenuScreen.initMenuScreen());
            }
        };
        stage.addAction(Actions.sequence(Actions.delay(END_DELAY), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (AssetsValues.performance >= 1)
                    stage.addActor(BlackBackUtils.blackonActor(stage.getWidth(), stage.getHeight(), runnable));
                else
                    runnable.run();
            }
        })));
    }
}
