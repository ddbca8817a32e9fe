package com.alvezo.minipool.pool8ball.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.screen.MenuScreen4;
import com.alvezo.minipool.pool8ball.view.NetErrorView;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.qs.platform.android.AndDownload;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;
import mapserver.MapServer;

/**
 * Downloading a country's map pack from the map-pack server stand-in, and the rules it rests
 * on.
 */
@RunWith(RobolectricTestRunner.class)
public class NetDataTest {
	/** Page 12 of the list (index 11), the first one to download: imap12/eluosi. */
	static final int PAGE12 = 11;
	Device d;
	MenuScreen4 menu;

	/**
	 * Starts the app on the menu with the level and the page saved: level 220 is on page 11 (index
	 * 10), so the list offers page 12.
	 */
	void start(int unlock, int page) throws InterruptedException {
		RuntimeEnvironment.getApplication().getSharedPreferences("PGlevel", 0).edit().putInt("tuto", 1)
				.putInt("unlock", unlock).putInt("viewpage", page).commit();
		launch();
	}

	/** Launches the app and waits for the menu. */
	void launch() throws InterruptedException {
		d = new Device();
		assertTrue(waitFor(() -> PoolGame.getGame().getScreen() instanceof MenuScreen4));
		menu = (MenuScreen4) PoolGame.getGame().getScreen();
		d.frames(1.5f);
	}

	void tap(Actor a) {
		Vector2 p = menu.stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
		d.tap(p.x, p.y);
		d.frames(0.7f);
	}

	/** Opens the page list if it is closed, scrolls it down to page 12 and taps that. */
	void choosePage12() {
		Actor back = menu.stage.getRoot().findActor("page_back");
		if (back.getColor().a < 0.5f)
			tap(menu.stage.getRoot().findActor("button_page"));
		ScrollPane list = (ScrollPane) back.getParent().getChildren().get(back.getZIndex() + 1);
		Actor row = ((Group) list.getActor()).getChildren().get(PAGE12);
		list.scrollTo(row.getX(), row.getY(), row.getWidth(), row.getHeight());
		list.updateVisualScroll();
		tap(row);
	}

	/** Draws frames until the condition holds, for up to 60 s of real time: loading and downloads take it. */
	boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 60000; !condition.getAsBoolean() && System.currentTimeMillis() < end;) {
			d.frame();
			Thread.sleep(Device.FRAME_MS);
		}
		return condition.getAsBoolean();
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
		start(220, 10);
		choosePage12();
		assertTrue(waitFor(this::errorShown));
		assertEquals(10, PoolGame.getGame().viewpage);

		MapServer.start();
		choosePage12();
		assertTrue(waitFor(() -> PoolGame.getGame().viewpage == PAGE12));
		d.frames(1);
		assertEquals("RUSSIA", menu.stage.getRoot().<Label>findActor("text_country").getText().toString());
		assertNotNull(menu.stage.getRoot().findActor("maptile_31"));
		assertTrue(local("imap12/pic/tile.png").exists());

		MapServer.stop();
		launch();
		assertEquals(PAGE12, PoolGame.getGame().viewpage);
		assertNotNull(menu.stage.getRoot().findActor("maptile_31"));
	}

	@Test
	public void onlyACompletePackWithRoomForItOpensAPage() throws Exception {
		MapServer.start();
		MapServer.stop();
		start(1, 0);
		// a bundled page never downloads
		assertTrue(NetData.instance.checkValid(10, menu.stage));
		d.frames(1);
		assertFalse(errorShown());

		// a partly downloaded pack is not complete
		for (String file : new String[] { "files.txt", "shate.json", "pic/tile.png" })
			new FileHandle("stubs/mapserver/map1_2/" + file).copyTo(local("map1_2/" + file));
		assertFalse(NetData.instance.checkValid(14, null));

		// too little free space refuses
		MapServer.start();
		PoolGame.getGame().platformAll.downloadRelate = new AndDownload(d.activity) {
			@Override
			public long getAvailableMemory() {
				return 100;
			}
		};
		assertFalse(NetData.instance.checkValid(15, menu.stage));
		assertTrue(waitFor(this::errorShown));
		assertTrue(local("map2/files.txt").exists());
		assertFalse(local("map2/zhongguo.json").exists());
	}

	@Test
	public void theLastLevelUnlockedLaunchesToTheMenu() throws Exception {
		MapServer.start();
		MapServer.stop();
		start(583, 22);
		assertEquals(22, LevelData.instance.unlockpage);
	}
}
