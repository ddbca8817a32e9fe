package com.alvezo.minipool.pool8ball.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.screen.MenuScreen4;
import com.alvezo.minipool.pool8ball.view.NetErrorView;
import com.alvezo.minipool.pool8ball.view.PageItem4;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.qs.platform.android.AndDownload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;
import mapserver.MapServer;

/**
 * Downloading a country's map pack (J05) from the map-pack server stand-in, and the rules it rests
 * on.
 */
@RunWith(RobolectricTestRunner.class)
public class NetDataTest {
	/** Page 12 of the list (index 11), the first one to download: imap12/eluosi. */
	static final int PAGE12 = 11;
	Device d;
	MenuScreen4 menu;

	/** Starts the app on the menu with the levels up to page 11 unlocked, so the list offers page 12. */
	void start() {
		RuntimeEnvironment.getApplication().getSharedPreferences("PGlevel", 0).edit().putInt("tuto", 1)
				.putInt("unlock", 220).commit();
		d = new Device();
		assertTrue(d.until(30, () -> PoolGame.getGame().getScreen() instanceof MenuScreen4));
		menu = (MenuScreen4) PoolGame.getGame().getScreen();
		d.frames(1.5f);
	}

	void tap(Actor a) {
		Vector2 p = menu.stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
		d.tap(p.x, p.y);
		d.frames(0.7f);
	}

	/** Chooses page 12 from the page list. */
	void choosePage12() {
		tap(menu.stage.getRoot().findActor("button_page"));
		PageItem4 row = null;
		for (Actor a : ((Group) menu.stage.getRoot().findActor("page_back").getParent()).getChildren())
			row = row != null ? row : find(a, PageItem4.class, PAGE12);
		menu.stage.getRoot().<com.badlogic.gdx.scenes.scene2d.ui.ScrollPane>findActor(null);
		tap(row);
	}

	boolean errorShown() {
		for (Actor a : menu.stage.getRoot().getChildren())
			if (a instanceof NetErrorView)
				return true;
		return false;
	}

	FileHandle local(String path) {
		return Gdx.files.local(path);
	}

	@Test
	public void page12DownloadsFromTheServerShowsItsMapAndOpensAgainAfterARestart() throws Exception {
		MapServer.start();
		MapServer.stop();
		start();
		choosePage12();
		assertTrue(d.until(5, this::errorShown));
		assertEquals(0, PoolGame.getGame().viewpage);

		MapServer.start();
		choosePage12();
		assertTrue(d.until(20, () -> PoolGame.getGame().viewpage == PAGE12));
		d.frames(1);
		assertEquals("RUSSIA", menu.stage.getRoot().<Label>findActor("text_country").getText().toString());
		assertNotNull(menu.stage.getRoot().findActor("maptile_31"));
		assertTrue(local("imap12/pic/tile.png").exists());

		MapServer.stop();
		start();
		assertEquals(PAGE12, PoolGame.getGame().viewpage);
		assertNotNull(menu.stage.getRoot().findActor("maptile_31"));
		assertFalse(errorShown());
	}

	@Test
	public void onlyACompletePackWithRoomForItOpensAPage() throws Exception {
		MapServer.start();
		start();
		// a bundled page never downloads
		assertTrue(NetData.instance.checkValid(10, menu.stage));
		assertFalse(local("imap12").exists() && local("map1_2").exists());

		// too little free space refuses
		PoolGame.getGame().platformAll.downloadRelate = new AndDownload(d.activity) {
			@Override
			public long getAvailableMemeory() {
				return 100;
			}
		};
		assertFalse(NetData.instance.checkValid(14, menu.stage));
		assertTrue(d.until(5, this::errorShown));
		assertFalse(local("map1_2/shate.json").exists());

		// a partly downloaded pack is not complete
		PoolGame.getGame().platformAll.downloadRelate = new AndDownload(d.activity);
		assertFalse(NetData.instance.checkValid(14, null));
		assertTrue(d.until(10, () -> NetData.instance.checkValid(14, null)));
		local("map1_2/pic/land.png").delete();
		MapServer.stop();
		assertFalse(NetData.instance.checkValid(14, null));
	}
}
