/*
 * Exercises the map menu through the running app with saved progress written into preferences
 * before launch. The helpers find actors by name, tap their centres in screen pixels, press back,
 * and look for panels among the root's direct children. Each tap or back is followed by 0.7
 * seconds of frames so panel animations settle. Several tests re-read saved data after acting to
 * prove the change was stored.
 */
package com.alvezo.minipool.pool8ball.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.data.LevelData;
import com.alvezo.minipool.pool8ball.data.UserData;
import com.alvezo.minipool.pool8ball.panel.CreditPanel;
import com.alvezo.minipool.pool8ball.panel.ExitPanel;
import com.alvezo.minipool.pool8ball.panel.PlayPanel4;
import com.alvezo.minipool.pool8ball.panel.RatePanel;
import com.alvezo.minipool.pool8ball.view.LevelItem4;
import com.alvezo.minipool.pool8ball.view.PageItem4;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.qs.assets.MyAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;

/**
 * The map menu through the running app: browse, page list, choose a level, rate,
 * sound and music, drawer and credits, exit, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	Device d;
	MenuScreen4 menu;

	/** Starts the app past the tutorial with unlock and the first levels' stars saved. */
	void start(int unlock, int... stars) {
		// The tutorial flag is set so the app goes straight to the menu. The star values go under
		// keys star_0, star_1 and so on, for levels in order.
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("PGlevel", 0).edit()
				.putInt("tuto", 1).putInt("unlock", unlock);
		for (int i = 0; i < stars.length; i++)
			e.putInt("star_" + i, stars[i]);
		e.commit();
		d = new Device();
		assertTrue(d.until(30, () -> PoolGame.getGame().getScreen() instanceof MenuScreen4));
		menu = (MenuScreen4) PoolGame.getGame().getScreen();
		// Lets the menu's opening animations finish before anything is tapped.
		d.frames(1.5f);
	}

	<T extends Actor> T find(String name) {
		return menu.stage.getRoot().findActor(name);
	}

	String text(Group group, String name) {
		return group.<Label>findActor(name).getText().toString();
	}

	void tap(Actor a) {
		// Taps the centre of the actor, converted from its local space to the stage and then to
		// screen pixels.
		Vector2 p = menu.stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
		d.tap(p.x, p.y);
		d.frames(0.7f);
	}

	void back() {
		d.back();
		d.frames(0.7f);
	}

	<T> T onStage(Class<T> type) {
		// Looks only at the root's direct children, which is where panels are added.
		for (Actor a : menu.stage.getRoot().getChildren())
			if (type.isInstance(a))
				return type.cast(a);
		return null;
	}

	<T> Array<T> all(Group group, Class<T> type, Array<T> found) {
		// Collects matches depth first. It does not look inside an actor that already matched.
		for (Actor a : group.getChildren()) {
			if (type.isInstance(a))
				found.add(type.cast(a));
			else if (a instanceof Group)
				all((Group) a, type, found);
		}
		return found;
	}

	@Test
	public void theMapShowsTheCountryWithItsTilesNameFlagAndTotals() {
		start(3, 3, 4);
		Group top = find("map_name");
		assertEquals("AMERICAN", text(top, "text_country"));
		assertTrue(top.findActor("flag_1").isVisible());
		assertFalse(top.findActor("flag_2").isVisible());
		// The saved 3 and 4 show as 6 stars and 1 gold ball, so a 4 counts as three stars plus a
		// gold ball. 111 is the first page's 37 tiles (0 to 36) times 3.
		assertEquals("6/111", text(top, "text_star"));
		assertEquals("1/37", text(top, "text_goldball"));
		assertNotNull(find("maptile_36"));
		assertNull(find("maptile_37"));
	}

	@Test
	public void tilesAreDoneCurrentOrLockedFromSavedProgressAndAWinMovesThemOn() {
		// With unlock 11, levels 0 to 10 are open and level 10 is the current one.
		start(11, 3, 4);
		Texture three = MyAssets.getManager().get("ccs/menumap/star3.png");
		// A finished tile's marker picture depends on its stars: the star3 texture for 3, the
		// star4 texture for 4.
		assertSame(three, mark("gold_0"));
		assertSame(MyAssets.getManager().get("ccs/menumap/star4.png"), mark("gold_1"));
		assertTrue(find("maplight_10").isVisible());
		assertFalse(find("gold_10").isVisible());
		assertSame(Touchable.enabled, find("maptile_10").getTouchable());
		assertFalse(find("maptile_11").isVisible());
		// a tile's transparent corner takes no tap
		Vector2 corner = menu.stage.stageToScreenCoordinates(find("maptile_0").localToStageCoordinates(new Vector2(3, 3)));
		d.tap(corner.x, corner.y);
		d.frames(0.7f);
		assertNull(onStage(PlayPanel4.class));

		// the current level, last of its region, is won: the map animates it when it comes back
		LevelData.instance.win(10, 3);
		// A new menu screen reads the updated progress. Three seconds cover the animation of the
		// newly won tile.
		PoolGame.getGame().setScreen(menu = new MenuScreen4(false));
		d.frames(3);
		assertSame(three, mark("gold_10"));
		assertTrue(find("maplight_11").isVisible());
		assertSame(Touchable.enabled, find("maptile_11").getTouchable());
		assertTrue(find("maptile_12").isVisible());
		// The tile after the new current one is visible but cannot be tapped.
		assertSame(Touchable.disabled, find("maptile_12").getTouchable());
		assertEquals(12, LevelData.instance.unlock);
		assertEquals(3, LevelData.instance.stars[10]);
	}

	/** The picture of a visible finished-level marker. */
	Texture mark(String name) {
		// Fails unless the marker is visible, so a hidden marker's stale picture is never
		// compared.
		assertTrue(find(name).isVisible());
		return ((TextureRegionDrawable) this.<Image>find(name).getDrawable()).getRegion().getTexture();
	}

	@Test
	public void thePageListOffersTheUnlockedPagesAndOneMore() {
		// The first page holds 37 levels and the second 31, so unlock 80 lies on the third page.
		// That gives three unlocked pages plus one more row.
		start(80);
		tap(find("button_page"));
		Array<PageItem4> rows = all(menu.stage.getRoot(), PageItem4.class, new Array<PageItem4>());
		assertEquals(4, rows.size);
		assertTrue(rows.get(3).findActor("flag_4").isVisible());
	}

	@Test
	public void thePageListSwitchesTheCountryAndThePageIsKept() {
		start(1);
		tap(find("button_page"));
		tap(all(menu.stage.getRoot(), PageItem4.class, new Array<PageItem4>()).get(1));
		d.frames(1);
		assertEquals("CANADA", text(menu.stage.getRoot(), "text_country"));
		assertNotNull(find("maptile_30"));
		assertNull(find("maptile_31"));
		// Re-reading the saved data shows the chosen page was stored.
		LevelData.init();
		assertEquals(1, LevelData.instance.viewpage);
	}

	@Test
	public void aTileAndALevelRowOpenThePlayPanelAndCloseReturns() {
		start(3);
		tap(find("maptile_0"));
		PlayPanel4 panel = onStage(PlayPanel4.class);
		assertEquals("LEVEL 1", text(panel, "text_level"));
		// Level 1 has one ball and uses board 1.
		assertEquals("1", text(panel, "text_ball"));
		assertTrue(panel.findActor("boardboard_1").isVisible());
		tap(panel.findActor("button_close"));
		assertNull(onStage(PlayPanel4.class));

		tap(find("button_level"));
		tap(all(menu.stage.getRoot(), LevelItem4.class, new Array<LevelItem4>()).get(1));
		assertEquals("LEVEL 2", text(onStage(PlayPanel4.class), "text_level"));
	}

	@Test
	public void rateAsksTheStoreAndIsSaved() {
		start(1);
		tap(find("button_menu"));
		tap(find("button_rate"));
		tap(onStage(RatePanel.class).findActor("button_rate"));
		// The rate button must launch a view intent to the app's store page.
		Intent intent = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.alvezo.minipool.pool8ball", intent.getDataString());
		LevelData.init();
		assertEquals(1, LevelData.instance.rateShowed);
	}

	@Test
	public void soundAndMusicTogglesFlipAndAreKept() {
		start(1);
		Music bgm = MyAssets.getManager().get("sounds/2D Pool BGM30s.ogg");
		assertTrue(bgm.isPlaying());
		tap(find("button_menu"));
		tap(find("button_soundon"));
		tap(find("button_musicon"));
		assertFalse(bgm.isPlaying());
		// Relaunches the app, so both toggles must come back off from saved data.
		start(1);
		assertFalse(UserData.data.sound);
		assertFalse(UserData.data.music);
		// The music asset is looked up again after the relaunch, so the check applies to the
		// current instance.
		bgm = MyAssets.getManager().get("sounds/2D Pool BGM30s.ogg");
		assertFalse(bgm.isPlaying());
		tap(find("button_menu"));
		tap(find("button_musicoff"));
		assertTrue(UserData.data.music);
		assertTrue(bgm.isPlaying());
		assertTrue(bgm.isLooping());
	}

	@Test
	public void theDrawerOpensAndProfileShowsTheCredits() {
		start(1);
		tap(find("button_menu"));
		// The profile button is fully faded in once the drawer is open.
		assertEquals(1, find("button_profile").getColor().a, 0.01f);
		tap(find("button_profile"));
		CreditPanel panel = onStage(CreditPanel.class);
		assertEquals("Pool Tour", text(panel, "text_name"));
		tap(panel.findActor("button_close"));
		assertNull(onStage(CreditPanel.class));
	}

	@Test
	public void backWithNoPanelAsksToExitAndConfirmEndsTheApp() {
		start(1);
		// With no panel open, back opens the exit panel, a second back closes it, and a third
		// opens it again.
		back();
		assertNotNull(onStage(ExitPanel.class));
		back();
		assertNull(onStage(ExitPanel.class));
		back();
		tap(onStage(ExitPanel.class).findActor("button_yes"));
		assertTrue(d.activity.isFinishing());
	}

	@Test
	public void backClosesTheTopmostPanelFirst() {
		start(1);
		tap(find("maptile_0"));
		// A credit panel is stacked over the play panel, so back must remove the top one first.
		menu.stage.addActor(new CreditPanel());
		d.frames(0.7f);
		back();
		assertNull(onStage(CreditPanel.class));
		assertNotNull(onStage(PlayPanel4.class));
		// Closing the last panel with back does not go on to ask to exit.
		back();
		assertNull(onStage(PlayPanel4.class));
		assertNull(onStage(ExitPanel.class));
	}
}
