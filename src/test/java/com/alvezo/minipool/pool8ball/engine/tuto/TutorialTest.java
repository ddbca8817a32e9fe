/*
 * Drives the first-run tutorial through the whole app by simulated touches, and reads its step
 * from the shared tutorial state. The helpers map table positions to screen pixels, drag the cue
 * around the cue ball one degree at a time, and count analytics events in the captured log. Drags
 * and power pulls move the step from AIM to POWER, then to FREE or DONE. The tests check the
 * visible hints, lives and the number of events sent.
 */
package com.alvezo.minipool.pool8ball.engine.tuto;

import static com.alvezo.minipool.pool8ball.engine.tuto.GameEngineTutorial.AIM;
import static com.alvezo.minipool.pool8ball.engine.tuto.GameEngineTutorial.DONE;
import static com.alvezo.minipool.pool8ball.engine.tuto.GameEngineTutorial.FREE;
import static com.alvezo.minipool.pool8ball.engine.tuto.GameEngineTutorial.POWER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.data.LevelData;
import com.alvezo.minipool.pool8ball.engine.EntityMethod2;
import com.alvezo.minipool.pool8ball.engine.GameStateData;
import com.alvezo.minipool.pool8ball.screen.GameScreenTutorial;
import com.alvezo.minipool.pool8ball.screen.LoadingScreen;
import com.alvezo.minipool.pool8ball.screen.MenuScreen4;
import com.alvezo.minipool.pool8ball.view.PlayTest;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import device.Device;

/**
 * The first-run tutorial through the running app, and its step rules.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	Device d;
	GameScreenTutorial screen;
	GameStateData g;

	void start() {
		d = new Device();
		// The app starts on the tutorial screen on first run, because no saved progress says the
		// tutorial is done.
		assertTrue(d.until(30, () -> PoolGame.getGame().getScreen() instanceof GameScreenTutorial));
		screen = (GameScreenTutorial) PoolGame.getGame().getScreen();
		g = GameStateData.instance;
		d.frames(0.5f);
	}

	/** Screen pixel of a point in table space. */
	Vector2 table(Vector2 p) {
		// Table space is centred on (1435, 805), which maps to the stage centre (640, 360) at this
		// fixed scale. A point 100 units right of centre lands at stage x ≈ 674.1.
		float s = 0.34118468f;
		return screen.stage.stageToScreenCoordinates(new Vector2(640 + (p.x - 1435) * s, 360 + (p.y - 805) * s));
	}

	boolean shown(String name) {
		Actor a = screen.stage.getRoot().findActor(name);
		// An actor counts as shown only if it and every ancestor up to the root are visible, since
		// a hidden group hides its children.
		for (; a != null; a = a.getParent())
			if (!a.isVisible())
				return false;
		return true;
	}

	/** Drags the cue around the cue ball, a degree a move towards the green line, for n moves or until the step changes. */
	void drag(int n) {
		GameEngineTutorial engine = (GameEngineTutorial) GameEngineTutorial.instance;
		Vector2 w = EntityMethod2.getComponentPosition(g.white);
		// The touch starts on the far side of the cue ball from the aim. The step sign comes from
		// the signed angle between the aim and the tutorial's target line. For example, with aim
		// 0° and target 10° the touch starts at 180° and moves +1° per move.
		float a = g.forceTarget.angle() + 180, step = g.forceTarget.angle(engine.target) < 0 ? -1 : 1;
		int state = g.tutostate;
		// Touches sit 400 table units from the cue ball's centre and are converted to screen
		// pixels before each event.
		Vector2 p = table(new Vector2(400, 0).setAngle(a).add(w));
		d.touch(MotionEvent.ACTION_DOWN, p.x, p.y);
		// Stops as soon as the step changes, so later moves are not read as input to the next
		// step.
		for (int i = 0; i < n && g.tutostate == state; i++) {
			p = table(new Vector2(400, 0).setAngle(a += step).add(w));
			d.touch(MotionEvent.ACTION_MOVE, p.x, p.y);
		}
		d.touch(MotionEvent.ACTION_UP, p.x, p.y);
	}

	int sent(String event) {
		int n = 0;
		// Counts the log lines under that tag whose message contains the event name. Any
		// occurrence counts once per line.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent"))
			n += item.msg.contains(event) ? 1 : 0;
		return n;
	}

	@Test
	public void firstRunGuidesAShotIntoThePocketThenTheMenuAndARestartGoesToTheMenu() {
		start();
		assertEquals(AIM, g.tutostate);
		assertTrue(shown("hint_aim"));
		// 200 one-degree moves are more than enough to turn the aim onto the target line.
		drag(200);
		assertEquals(POWER, g.tutostate);
		assertTrue(shown("hint_power"));
		assertFalse(shown("hint_aim"));
		PlayTest.pull(d, screen.stage, 1);
		assertTrue(d.until(5, () -> g.tutostate == DONE));
		assertEquals(0, g.balls.size);
		assertTrue(shown("hint_done"));
		assertTrue(d.until(5, () -> PoolGame.getGame().getScreen() instanceof MenuScreen4));

		// a restart reads the saved progress and loads again
		Screen menu = PoolGame.getGame().getScreen();
		// Re-reads the saved progress, as a fresh launch would, before loading again.
		LevelData.init();
		PoolGame.getGame().setScreen(new LoadingScreen());
		// Requires a new menu instance, so the load really ran again instead of the old menu
		// staying.
		assertTrue(d.until(10, () -> PoolGame.getGame().getScreen() instanceof MenuScreen4 && PoolGame.getGame().getScreen() != menu));
	}

	@Test
	public void aStepWaitsForItsOwnGestureAndEachEventIsSentOnce() {
		start();
		// A full pull during the aim step neither shoots nor advances the step.
		PlayTest.pull(d, screen.stage, 1);
		// Five degrees is not enough to reach the line, so the step stays AIM.
		drag(5);
		assertEquals(AIM, g.tutostate);
		assertEquals("idle", g.status);
		assertEquals(0, sent("tutorial_drag_power"));

		drag(200);
		assertEquals(POWER, g.tutostate);
		Vector2 aim = new Vector2(g.forceTarget);
		// Once the step is POWER, further drags leave the aim unchanged.
		drag(20);
		assertEquals(aim, g.forceTarget);
		assertEquals(POWER, g.tutostate);

		// too weak to reach the ball: the player aims and shoots again, and no life is lost
		int life = g.life;
		// A weak pull sends the tutorial to FREE without costing a life or counting as a pot.
		PlayTest.pull(d, screen.stage, 0.05f);
		assertEquals(FREE, g.tutostate);
		assertTrue(shown("hint_free"));
		assertEquals(life, g.life);
		assertEquals(0, sent("tutorial_ball_in"));
		PlayTest.pull(d, screen.stage, 1);
		assertTrue(d.until(5, () -> g.tutostate == DONE));
		// Each step event is logged exactly once over the whole run, even though some gestures
		// were repeated.
		for (String event : new String[] { "tutorial_drag_cue", "tutorial_drag_power", "tutorial_ball_in", "tutorial_achievement" })
			assertEquals(event, 1, sent(event));
	}
}
