/*
 * Drives the real app under Robolectric through a Device, which draws frames and delivers touches
 * and Back presses, and checks the shared GameStateData after each step. play starts the app,
 * enters a level and caches its screen and state. table and at turn table points and actor names
 * into screen pixels for tap and pull, while onStage and text read what the stage shows.
 */
package com.alvezo.minipool.pool8ball.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.component.PoolBall;
import com.alvezo.minipool.pool8ball.data.LevelData;
import com.alvezo.minipool.pool8ball.data.UserData;
import com.alvezo.minipool.pool8ball.engine.EntityMethod2;
import com.alvezo.minipool.pool8ball.engine.GameStateData;
import com.alvezo.minipool.pool8ball.panel.PausePanel;
import com.alvezo.minipool.pool8ball.screen.GameScreen;
import com.alvezo.minipool.pool8ball.screen.GameScreen4_2;
import com.alvezo.minipool.pool8ball.screen.MenuScreen4;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.qs.utils.spine.SkeletonActor2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;

/**
 * Playing a level through the running app: aim, power and shot, lives, win and
 * the pause panel.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	Device d;
	GameScreen4_2 screen;
	GameStateData g;

	/** Starts the app past the tutorial and enters level id as PlayPanel4's Play does. */
	public static Device enter(int id) {
		// Stored before the Device is built, since the app starts inside its constructor.
		RuntimeEnvironment.getApplication().getSharedPreferences("PGlevel", 0).edit().putInt("tuto", 1).commit();
		Device d = new Device();
		// Allows up to 30 s of game time, that is 30000 / 16 = 1875 frames.
		assertTrue(d.until(30, () -> PoolGame.getGame().getScreen() instanceof MenuScreen4));
		PoolGame game = PoolGame.getGame();
		game.gameid = id;
		game.levelFile = Gdx.files.internal("Levels/" + LevelData.instance.levelpath.get(id));
		game.setScreen(GameScreen.initGameScreen());
		d.frames(1);
		return d;
	}

	void play(int id) {
		d = enter(id);
		screen = (GameScreen4_2) PoolGame.getGame().getScreen();
		g = GameStateData.instance;
	}

	/** Screen pixel of a point in table space. */
	Vector2 table(float x, float y) {
		float s = GameMidView.TABLE_SCALE;
		// Offsets from table point (1435, 805) are scaled by TABLE_SCALE around stage point (640,
		// 360), so that table point always lands at stage (640, 360) before conversion to screen
		// pixels.
		return screen.stage.stageToScreenCoordinates(new Vector2(640 + (x - 1435) * s, 360 + (y - 805) * s));
	}

	/** Screen pixel of the centre of the actor with that name on the stage. */
	Vector2 at(String name) {
		Actor a = screen.stage.getRoot().findActor(name);
		return screen.stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
	}

	void tap(Vector2 p) {
		d.tap(p.x, p.y);
	}

	/** Pulls the power bar down by the given part of its length and lets go; waits for the table to stop. */
	public static void pull(Device d, Stage stage, float power) {
		Actor bar = stage.getRoot().findActor("force_back");
		Vector2 top = stage.stageToScreenCoordinates(bar.localToStageCoordinates(new Vector2(30, 412)));
		d.touch(MotionEvent.ACTION_DOWN, top.x, top.y);
		// Screen y grows downward, so these moves pull down: for power 0.5 the finger goes 102.5
		// px, then 206 px, below the start.
		d.touch(MotionEvent.ACTION_MOVE, top.x, top.y + power * 205);
		d.touch(MotionEvent.ACTION_MOVE, top.x, top.y + power * 410 + 1);
		d.touch(MotionEvent.ACTION_UP, top.x, top.y + power * 410 + 1);
		// Gives the shot a tenth of a second to begin, so the wait below does not pass at once on
		// a status that has not yet become shooting.
		d.frames(0.1f);
		assertTrue(d.until(40, () -> !GameStateData.instance.status.equals("shooting")));
	}

	void back() {
		// Device.back draws no frame of its own, unlike touch, so frames must follow before the
		// stage is read.
		d.back();
		d.frames(0.7f);
	}

	<T> T onStage(Class<T> type) {
		// Checks only direct children of the root and returns the first of that type, or null.
		for (Actor a : screen.stage.getRoot().getChildren())
			if (type.isInstance(a))
				return type.cast(a);
		return null;
	}

	/** Name of the animation the up view's text spine plays (MISS, GET...). */
	String text() throws Exception {
		// The spine actor is a private field, read by reflection; the up view must be on stage and
		// track 0 playing.
		java.lang.reflect.Field f = GameUpView4_2.class.getDeclaredField("textSpineActor");
		f.setAccessible(true);
		return ((SkeletonActor2) f.get(onStage(GameUpView4_2.class))).animationState.getCurrent(0).getAnimation().getName();
	}

	@Test
	public void dragAndTapAimThenThePowerBarShoots() {
		play(0);
		Vector2 before = new Vector2(g.forceTarget);
		Vector2 p = table(1435, 1300);
		d.touch(MotionEvent.ACTION_DOWN, p.x, p.y);
		// Drags 100 px right in five 20 px steps, each drawn as a frame; angle() is in degrees.
		for (int i = 1; i <= 5; i++)
			d.touch(MotionEvent.ACTION_MOVE, p.x + 20 * i, p.y);
		d.touch(MotionEvent.ACTION_UP, p.x + 100, p.y);
		assertTrue(Math.abs(g.forceTarget.angle(before)) > 1);

		Vector2 white = EntityMethod2.getComponentPosition(g.white);
		Vector2 ball = EntityMethod2.getComponentPosition(g.balls.first());
		// A tap 30 units off the ball's centre must still snap the aim onto the white-to-ball
		// line, within 3 degrees.
		tap(table(ball.x, ball.y + 30));
		assertEquals(0, g.forceTarget.angle(new Vector2(ball).sub(white)), 3);
		assertTrue(g.onShootLineBall);

		// Opens the aim view; a tap 100 px above the centre of aim_ball sets the vertical aim
		// point to about 1/3, and a tap at (100, 100) closes the view.
		tap(at("group_aim"));
		Vector2 spin = at("aim_ball");
		tap(new Vector2(spin.x, spin.y - 100));
		assertEquals(1 / 3f, g.aimpoint.y, 0.01f);
		d.tap(100, 100);
		assertNull(onStage(AimView.class));

		pull(d, screen.stage, 0.5f);
		assertFalse(EntityMethod2.getComponentPosition(g.balls.first()).epsilonEquals(ball, 1));
	}

	@Test
	public void aMissCostsOneLifeAndAPottedCueBallTwo() throws Exception {
		play(3);
		assertEquals(7, g.life);
		Vector2 white = EntityMethod2.getComponentPosition(g.white);
		tap(table(white.x, 1300));
		pull(d, screen.stage, 0.4f);
		assertEquals(6, g.life);
		assertEquals("miss", text());
		assertEquals("6", onStage(GameView4.class).<Label>findActor("text_life").getText().toString());

		// Picks the pocket nearest the table origin by the length of its position, then fires the
		// white into it at full power.
		Entity hole = g.holes.first();
		for (Entity h : g.holes)
			if (EntityMethod2.getComponentPosition(h).len() < EntityMethod2.getComponentPosition(hole).len())
				hole = h;
		Vector2 pocket = EntityMethod2.getComponentPosition(hole);
		tap(table(pocket.x, pocket.y));
		pull(d, screen.stage, 1);
		// Potting the white costs two lives, 6 to 4, and the white is taken back out of the hole.
		assertEquals(4, g.life);
		assertEquals("dead", g.status);
		assertNull(g.white.getComponent(PoolBall.class).inHole);
	}

	@Test
	public void pottingTheLastBallWinsAndTheStarsAreKept() throws Exception {
		play(0);
		// on the first levels the suggested aim is the potting line
		pull(d, screen.stage, 0.6f);
		assertTrue(d.until(20, () -> onStage(WinViewBase.class) != null));
		assertEquals("get", text());
		assertEquals(4, g.star);
		// 8 + 3 * (110 - 8) = 314.
		assertEquals(8 + 3 * (110 - 8), g.score);
		assertEquals(0, g.life);
		LevelData.init();
		assertEquals(4, LevelData.instance.stars[0]);
		assertTrue(LevelData.instance.unlock >= 2);
	}

	@Test
	public void backOpensThePausePanelWithSoundMusicCloseRestartAndHome() {
		play(0);
		back();
		assertTrue(onStage(PausePanel.class) != null);
		tap(at("button_soundon"));
		assertFalse(UserData.data.sound);
		tap(at("button_soundoff"));
		assertTrue(UserData.data.sound);
		tap(at("button_musicon"));
		assertFalse(UserData.data.music);
		tap(at("button_musicoff"));
		assertTrue(UserData.data.music);
		d.tap(100, 100);
		d.frames(0.7f);
		assertNull(onStage(PausePanel.class));

		tap(at("button_pause"));
		d.frames(0.7f);
		tap(at("button_restart"));
		assertTrue(d.until(3, () -> PoolGame.getGame().getScreen() != screen));
		// The restart made a new screen, so at() must search its stage from now on.
		screen = (GameScreen4_2) PoolGame.getGame().getScreen();
		d.frames(1);
		back();
		tap(at("button_home"));
		assertTrue(d.until(3, () -> PoolGame.getGame().getScreen() instanceof MenuScreen4));
	}
}
