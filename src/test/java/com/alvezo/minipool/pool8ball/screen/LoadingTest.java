/*
 * Launches the app under Robolectric and checks the loading screen, where the first run leads, and
 * how the saved A/B group picks the force settings. Progress is sampled from the percentage label
 * every 0.05 seconds until the screen changes. Preferences are written before a new device starts,
 * so the launch reads them.
 */
package com.alvezo.minipool.pool8ball.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alvezo.minipool.pool8ball.Config;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.qs.assets.MyAssets;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;

/**
 * Launch and load, and the A/B choice of the config file.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
	@Test
	public void loadingRisesToFullThenTutorialOnFirstRunAndMenuAfter() {
		final Device device = new Device();
		device.frame();
		final LoadingScreen loading = (LoadingScreen) PoolGame.getGame().getScreen();
		List<Integer> shown = new ArrayList<Integer>();
		// Sampling stops when the screen changes, or after 1000 samples so a stuck load cannot
		// loop forever.
		while (PoolGame.getGame().getScreen() == loading && shown.size() < 1000) {
			device.frames(0.05f);
			String text = ((Label) loading.stage.getRoot().findActor("text_progress")).getText().toString();
			// The label reads like "42%", so the sign is stripped before parsing.
			shown.add(Integer.parseInt(text.replace("%", "")));
		}
		assertTrue(shown.get(0) < 100);
		assertEquals(100, (int) shown.get(shown.size() - 1));
		assertEquals(1f, MyAssets.getManager().getProgress(), 0f);
		assertTrue(PoolGame.getGame().getScreen() instanceof GameScreenTutorial);

		// Marks the tutorial as done, so the next launch skips it.
		prefs("PGlevel").edit().putInt("tuto", 1).commit();
		final Device again = new Device();
		assertTrue(again.until(20, () -> PoolGame.getGame().getScreen() instanceof MenuScreen4));
	}

	@Test
	public void groupTwoTakesConfigBAndTheOthersConfig() {
		// Group 2 gets the B values and group 1 gets the others. The test sets the group before
		// each launch because the config is read at start.
		prefs("PGAB").edit().putInt("abversion5", 2).commit();
		new Device().frame();
		assertEquals(120f, Config.ROLLFORCE, 0f);
		assertEquals(4400f, Config.MAX_FORCE, 0f);
		prefs("PGAB").edit().putInt("abversion5", 1).commit();
		new Device().frame();
		assertEquals(100f, Config.ROLLFORCE, 0f);
		assertEquals(4000f, Config.MAX_FORCE, 0f);
	}

	static android.content.SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
