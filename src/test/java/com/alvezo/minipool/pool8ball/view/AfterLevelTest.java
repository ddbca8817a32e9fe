/*
 * Plays through what follows a level in the running app: losing the last life, winning and earning
 * cue experience, the cue panel, and the Next button's way back to the map. Preferences are saved
 * before the app starts, a level is entered, and shots are fired through the shared state's shot
 * flags. Views are found by type, depth first, on whichever screen is current. Later checks often
 * re-read saved data to prove the result was stored.
 */
package com.alvezo.minipool.pool8ball.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.data.LevelData;
import com.alvezo.minipool.pool8ball.data.UserData;
import com.alvezo.minipool.pool8ball.engine.GameStateData;
import com.alvezo.minipool.pool8ball.panel.PlayPanel4;
import com.alvezo.minipool.pool8ball.panel.RatePanel;
import com.alvezo.minipool.pool8ball.panel.StickPanel;
import com.alvezo.minipool.pool8ball.screen.GameScreen;
import com.alvezo.minipool.pool8ball.screen.GameScreen4_2;
import com.alvezo.minipool.pool8ball.screen.MenuScreen4;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.qs.assets.AssetsValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import device.Device;

/**
 * After a level, through the running app: continue by video, the unlock view, the cue
 * panel and Next to the map and the next level, with the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterLevelTest {
	Device d;

	/** Saves level data before the app starts: key, value pairs. */
	static void saved(Object... kv) {
		// Arguments alternate key and value, and every value must be an Integer. An odd count
		// would read past the end.
		android.content.SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("PGlevel", 0).edit();
		for (int i = 0; i < kv.length; i += 2)
			e.putInt((String) kv[i], (Integer) kv[i + 1]);
		e.commit();
	}

	Stage stage() {
		Screen s = PoolGame.getGame().getScreen();
		// Only the game screen and the map menu are expected here, and any other screen fails the
		// cast.
		return s instanceof GameScreen4_2 ? ((GameScreen4_2) s).stage : ((MenuScreen4) s).stage;
	}

	/** The first actor of that type on the stage, depth first. */
	<T> T find(Class<T> type) {
		return find(stage().getRoot(), type);
	}

	static <T> T find(Actor a, Class<T> type) {
		// The starting actor itself can match, and its children are searched in order before its
		// later siblings.
		if (type.isInstance(a))
			return type.cast(a);
		if (a instanceof Group)
			for (Actor c : ((Group) a).getChildren()) {
				T t = find(c, type);
				if (t != null)
					return t;
			}
		return null;
	}

	void tap(Group in, String name) {
		Actor a = in.findActor(name);
		// Uses the actor's own stage, so this works on whichever stage holds it.
		Vector2 p = a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
		d.tap(p.x, p.y);
	}

	void post(Runnable r) {
		// The runnable runs on the render loop, and the frame after posting makes it take effect
		// before the caller reads the stage.
		Gdx.app.postRunnable(r);
		d.frame();
	}

	/** Shoots at the angle (null: the suggested aim) as releasing the power bar does; waits for the table to stop. */
	void shoot(Float angle, float power) {
		final GameStateData g = GameStateData.instance;
		if (angle != null)
			g.forceTarget.setAngleDeg(angle);
		g.shootProgress = power;
		g.logicShoot = true;
		// A short run of frames lets the shot fire and the status enter "shooting" before the wait
		// for it to leave.
		d.frames(0.1f);
		assertTrue(d.until(40, () -> !g.status.equals("shooting")));
	}

	/** Level 0 with one life left; a shot into the cushion takes it. */
	ContinueViewBase outOfLives() {
		d = PlayTest.enter(0);
		GameStateData.instance.life = 1;
		// A shot at 90° with 0.3 power misses and takes the last life.
		shoot(90f, 0.3f);
		assertTrue(d.until(2, () -> find(ContinueViewBase.class) != null));
		return find(ContinueViewBase.class);
	}

	@Test
	public void continueByVideoGivesThreeLivesAndPlayGoesOn() {
		ContinueViewBase view = outOfLives();
		assertEquals("die", GameStateData.instance.status);
		// Gives the continue view a second to finish appearing before its button is tapped.
		d.frames(1);
		tap(view, "button_continue");
		d.frames(1.5f);
		assertEquals(3, GameStateData.instance.life);
		assertEquals("idle", GameStateData.instance.status);
		assertNull(view.getStage());
		shoot(90f, 0.3f);
		// Play resumes normally, and the next miss costs one of the three restored lives.
		assertEquals(2, GameStateData.instance.life);
	}

	/** A model that the game counts as low tier: the picture forms of PERFECT and of the three lives. */
	@Test
	public void onALowTierDevicePerfectAndContinueShowTheirPictures() {
		// The model is set before the level starts, because the game picks its performance tier
		// from the device at launch.
		ShadowBuild.setModel("DROID X2");
		try {
			ContinueViewBase view = outOfLives();
			assertEquals(0, AssetsValues.performance);
			Image perfect = stage().getRoot().findActor("excellent_show_text_perfect");
			Group texts = perfect.getParent();
			// The glow image is the next sibling of the PERFECT text in the same group.
			Image glow = (Image) texts.getChild(texts.getChildren().indexOf(perfect, true) + 1);
			GameStateData.instance.showExcellentcount = 3;
			GameStateData.instance.showExcellent = true;
			d.frame();
			assertTrue(glow.getColor().a > 0);
			// At this tier the glow reuses the text's own picture.
			assertSame(perfect.getDrawable(), glow.getDrawable());
			d.frames(1);
			tap(view, "button_continue");
			d.frames(1.5f);
			assertEquals(3, GameStateData.instance.life);
		} finally {
			// The tier is static, so it is restored for the tests that follow.
			AssetsValues.performance = 2;
		}
	}

	@Test
	public void replayRestartsTheLevel() {
		ContinueViewBase view = outOfLives();
		Screen old = PoolGame.getGame().getScreen();
		tap(view, "button_replay");
		assertTrue(d.until(2, () -> PoolGame.getGame().getScreen() != old));
		assertTrue(PoolGame.getGame().getScreen() instanceof GameScreen4_2);
		assertEquals(3, GameStateData.instance.life);
	}

	@Test
	public void theCountdownTakesContinueAway() {
		ContinueViewBase view = outOfLives();
		Actor button = view.findActor("button_continue");
		// After 6 seconds the continue button still works, and by 7.2 seconds it is disabled and
		// fully faded.
		d.frames(6);
		assertEquals(Touchable.enabled, button.getTouchable());
		d.frames(1.2f);
		assertEquals(Touchable.disabled, button.getTouchable());
		assertEquals(0, button.getColor().a, 0.01f);
		tap(view, "button_continue");
		d.frames(1.5f);
		// Tapping the faded button changes nothing: no lives, and the view stays up.
		assertEquals(0, GameStateData.instance.life);
		assertNotNull(view.getStage());
	}

	/** Wins level 0 with the gold ball (50 exp) and waits for the cue to be offered. */
	UnlockViewBase winAndUnlock() {
		// Starts at 190 experience. The gold-ball win adds 50 for 240, which reaches the 200 the
		// first cue needs and triggers the unlock view.
		saved("tuto", 1, "stickexp", 190);
		d = PlayTest.enter(0);
		shoot(null, 0.6f);
		assertTrue(d.until(20, () -> find(UnlockViewBase.class) != null));
		UnlockViewBase view = find(UnlockViewBase.class);
		// The claim button only becomes tappable after the view's entrance, so the test waits for
		// it.
		assertTrue(d.until(6, () -> view.findActor("button_claim").getTouchable() == Touchable.enabled));
		return view;
	}

	@Test
	public void claimByVideoOwnsAndEquipsTheCue() {
		UnlockViewBase view = winAndUnlock();
		tap(view, "button_claim");
		d.frames(1.2f);
		// Value 2 in the unlock table means owned, and the claimed cue is also equipped and marked
		// as the newest.
		assertEquals(2, LevelData.instance.stickunlocki[15]);
		assertEquals(15, UserData.data.getStick_choosen());
		assertEquals(1, LevelData.instance.sticktuto);
		assertEquals(15, LevelData.instance.stickuid);
		assertTrue(d.until(5, () -> view.getStage() == null));
		// the 40 exp left over go to the next cue of the sequence (200 exp)
		d.frames(1.5f);
		// 240 − 200 leaves 40, and 40 of the next cue's 200 shows as 20%.
		assertEquals(40, LevelData.instance.stickexp);
		assertEquals("20%", find(WinViewBase.class).<Label>findActor("life_text").getText().toString());
	}

	@Test
	public void closeSkipsTheCue() {
		UnlockViewBase view = winAndUnlock();
		tap(view, "button_close");
		// A close tapped this early does nothing. Only after the view settles does a close remove
		// it.
		d.frames(0.2f);
		assertNotNull(view.getStage());
		d.frames(3);
		tap(view, "button_close");
		d.frames(0.2f);
		assertNull(view.getStage());
		LevelData.init();
		// Value 1 means passed over, and the equipped cue stays 0.
		assertEquals(1, LevelData.instance.stickunlocki[15]);
		assertEquals(0, UserData.data.getStick_choosen());
	}

	@Test
	public void theCuePanelEquipsAnOwnedCueOnceByTheTutorialThenByTheCueButton() throws Exception {
		// Cues 15 and 40 are owned, 40 is marked newest, and the cue tutorial is at step 1.
		saved("tuto", 1, "sticki_15", 2, "sticki_40", 2, "sticktuto", 1, "stickuid", 40);
		d = PlayTest.enter(0);
		d.frames(0.6f);
		StickPanel panel = find(StickPanel.class);
		// Entering the level opens the cue panel by itself and moves the tutorial step to 2.
		assertEquals(2, LevelData.instance.sticktuto);
		// Wood, then 15 and 40 in stickshowseq order; the cue just claimed is marked
		Group list = (Group) find(panel, ScrollPane.class).getActor();
		assertEquals(3, list.getChildren().size);
		Group wood = (Group) list.getChild(0), cue = (Group) list.getChild(2);
		assertEquals("Wood", ((Label) wood.findActor("text_name")).getText().toString());
		assertTrue(wood.findActor("text_using").isVisible());
		assertTrue(cue.findActor("text_new").isVisible());
		tap(cue, "button_use");
		assertEquals(40, UserData.data.getStick_choosen());
		assertFalse(wood.findActor("text_using").isVisible());
		d.frames(0.1f);
		// The in-game cue view keeps its shown id in a private field, so reflection reads it to
		// prove the change reached the table.
		java.lang.reflect.Field shown = GameMidStickView.class.getDeclaredField("stickid");
		shown.setAccessible(true);
		assertEquals(40, shown.getInt(find(GameMidStickView.class)));
		tap(panel, "button_close");
		d.frames(0.6f);
		assertNull(panel.getStage());

		// once: the next game has no panel until the cue button opens it
		PoolGame.getGame().setScreen(GameScreen.initGameScreen());
		d.frames(0.6f);
		assertNull(find(StickPanel.class));
		tap(stage().getRoot(), "cue_button");
		d.frames(0.6f);
		assertNotNull(find(StickPanel.class));
		// Re-reading saved user data shows the choice of cue 40 was stored.
		UserData.init();
		assertEquals(40, UserData.data.getStick_choosen());
	}

	/** Opens WinView4 for the given stars as the up view does, then taps Next once it is ready. */
	void winThenNext(final int star) {
		// The second argument is passed as the level-end view expects. The view is posted so it is
		// added on the render loop.
		post(() -> stage().addActor(WinViewBase.initWinView(star, 3)));
		final WinViewBase win = find(WinViewBase.class);
		// Next is only tapped once it is touchable, after the view's entrance.
		assertTrue(d.until(10, () -> win.findActor("button_next_after").isTouchable()));
		tap(win, "button_next_after");
		assertTrue(d.until(3, () -> PoolGame.getGame().getScreen() instanceof MenuScreen4));
	}

	@Test
	public void nextShowsTheMapThenTheNextLevel() {
		d = PlayTest.enter(0);
		winThenNext(3);
		// gameid moves on to the next level, and the menu then opens that level's play panel by
		// itself.
		assertEquals(1, PoolGame.getGame().gameid);
		assertTrue(d.until(10, () -> find(PlayPanel4.class) != null));
		assertEquals(3, LevelData.instance.stars[0]);
		assertEquals(2, LevelData.instance.unlock);
		assertEquals("LEVEL 2", find(PlayPanel4.class).<Label>findActor("text_level").getText().toString());
	}

	@Test
	public void theRatePanelComesOnceAtLevel14Or24() {
		saved("tuto", 1, "unlock", 14);
		// Index 13 is level 14, so Next leads to gameid 14, where the rate panel takes the play
		// panel's place.
		d = PlayTest.enter(13);
		winThenNext(1);
		assertEquals(14, PoolGame.getGame().gameid);
		assertTrue(d.until(10, () -> find(RatePanel.class) != null));
		d.frames(0.6f);
		assertNull(find(PlayPanel4.class));
		tap(find(RatePanel.class), "button_rate");
		assertTrue(d.until(2, () -> find(PlayPanel4.class) != null));
		assertEquals(1, LevelData.instance.rateShowed);

		// gameid 23 leads to 24, but the panel was already shown once, so only the play panel
		// comes up.
		PoolGame.getGame().gameid = 23;
		PoolGame.getGame().setScreen(GameScreen.initGameScreen());
		d.frames(0.5f);
		winThenNext(1);
		assertTrue(d.until(10, () -> find(PlayPanel4.class) != null));
		assertNull(find(RatePanel.class));
	}

	@Test
	public void theExpNeededIsTheNextCuesOwn() {
		// next cue: index 3 of stickunlockseq, Blaze Fury, 350 exp; old best 1 star, new 4 (counts 5)
		saved("tuto", 1, "stickunow", 3, "stickexp", 300, "star_0", 1);
		d = PlayTest.enter(0);
		// 300 + 40 = 340 stays under the 350 this cue needs, so no unlock view appears. 340 / 350
		// ≈ 0.971 shows as 97%.
		post(() -> stage().addActor(WinViewBase.initWinView(4, 0)));
		d.frames(4);
		assertNull(find(UnlockViewBase.class));
		assertEquals(340, LevelData.instance.stickexp);
		assertEquals("97%", find(WinViewBase.class).<Label>findActor("life_text").getText().toString());
		assertTrue(find(WinViewBase.class).findActor("stick32").isVisible());
	}

	@Test
	public void aSkippedCueIsNeitherListedNorOfferedAgain() {
		saved("tuto", 1, "sticki_15", 1, "sticki_16", 2);
		d = PlayTest.enter(0);
		post(() -> stage().addActor(new StickPanel(0)));
		Group list = (Group) find(find(StickPanel.class), ScrollPane.class).getActor();
		// Cue 15 was skipped, so only Wood and the owned cue 16 are listed.
		assertEquals(2, list.getChildren().size);
		assertEquals("Nutcracker Prince", ((Label) ((Group) list.getChild(1)).findActor("text_name")).getText().toString());
		post(() -> stage().addActor(WinViewBase.initWinView(0, 0)));
		// index 1 (cue 15) is passed over for index 2
		assertEquals(2, LevelData.instance.stickunow);
	}
}
