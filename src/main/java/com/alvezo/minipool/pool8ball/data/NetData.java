package com.alvezo.minipool.pool8ball.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.qs.utils.platform.DownloadRelate;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.screen.MapData;
import com.alvezo.minipool.pool8ball.screen.MenuScreen4;
import com.alvezo.minipool.pool8ball.view.NetErrorView;

/**
 * Tells whether a map page can be shown now, and fetches the pack of a downloadable page. A pack is
 * served under the address in the system property "mapserver" followed by the page's ccspath, and
 * kept in local storage under the ccspath. Its files.txt lists its files, "name size" a line; the
 * pack is complete when that list and every file on it are there. Must not use LevelData.instance,
 * because LevelData calls it while it is being built.
 */
public class NetData {

	public static NetData instance;

	/** The system property with the pack server's address, such as http://localhost:8080/. */
	static final String SERVER = "mapserver";
	static final String LIST = "files.txt";

	/** The packs being downloaded, by page. */
	private final IntMap<Pack> loading = new IntMap<Pack>();

	public static void init() {
		instance = new NetData();
	}

	/**
	 * stage may be null; page 0 must always be valid. A downloadable page without its complete pack
	 * is refused while the pack is downloaded; the page asked for with a stage opens once it has
	 * arrived, and a failure shows NetErrorView on that stage. A page past the last, which LevelData
	 * asks about once the last page is unlocked, is refused and nothing is fetched for it.
	 */
	public boolean checkValid(int page, Stage stage) {
		if (page >= PoolGame.getGame().assets.mapData.length) {
			return false;
		}
		MapData map = PoolGame.getGame().assets.mapData[page];
		if (!map.download || complete(map)) {
			return true;
		}
		Pack pack = loading.get(page);
		if (pack != null) {
			if (stage != null) {
				pack.stage = stage;
			}
			return false;
		}
		if (!PoolGame.getGame().platformAll.doodle.isNetworkConnected()) {
			showError(stage);
			return false;
		}
		final Pack newpack = new Pack(page, map, stage);
		loading.put(page, newpack);
		download(newpack, LIST, new Runnable() {
			@Override
			public void run() {
				downloadFiles(newpack);
			}
		});
		return false;
	}

	private boolean complete(MapData map) {
		FileHandle list = Gdx.files.local(map.ccspath + LIST);
		if (!list.exists()) {
			return false;
		}
		for (String line : list.readString().split("\n")) {
			if (!Gdx.files.local(map.ccspath + line.split(" ")[0]).exists()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Downloads the files of the list that are not there yet, if the storage has room for them.
	 */
	private void downloadFiles(final Pack pack) {
		Array<String> names = new Array<String>();
		long size = 0;
		for (String line : Gdx.files.local(pack.map.ccspath + LIST).readString().split("\n")) {
			String[] item = line.split(" ");
			if (!Gdx.files.local(pack.map.ccspath + item[0]).exists()) {
				names.add(item[0]);
				size += Long.parseLong(item[1]);
			}
		}
		if (PoolGame.getGame().platformAll.downloadRelate.getAvailableMemory() < size) {
			failed(pack);
			return;
		}
		pack.left = names.size;
		if (pack.left == 0) {
			arrived(pack);
		}
		for (String name : names) {
			download(pack, name, new Runnable() {
				@Override
				public void run() {
					pack.left--;
					if (pack.left == 0) {
						arrived(pack);
					}
				}
			});
		}
	}

	/**
	 * Downloads one file of the pack into local storage. The platform answers on its own thread, so
	 * done or the failure runs later on the render thread, and only while the pack is still loading.
	 */
	private void download(final Pack pack, String name, final Runnable done) {
		DownloadRelate downloader = PoolGame.getGame().platformAll.downloadRelate;
		downloader.downloadOneFile(System.getProperty(SERVER) + pack.map.ccspath, name,
				Gdx.files.local(pack.map.ccspath + name).file().getAbsolutePath(), new Runnable() {
					@Override
					public void run() {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								if (loading.get(pack.page) == pack) {
									done.run();
								}
							}
						});
					}
				}, new Runnable() {
					@Override
					public void run() {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								failed(pack);
							}
						});
					}
				});
	}

	/**
	 * Opens the page on the menu that asked for it, if that menu is still showing.
	 */
	private void arrived(Pack pack) {
		loading.remove(pack.page);
		Screen screen = PoolGame.getGame().getScreen();
		if (pack.stage != null && screen instanceof MenuScreen4 && ((MenuScreen4) screen).stage == pack.stage) {
			((MenuScreen4) screen).changePage(pack.page);
		}
	}

	private void failed(Pack pack) {
		if (loading.get(pack.page) == pack) {
			loading.remove(pack.page);
			showError(pack.stage);
		}
	}

	private void showError(Stage stage) {
		if (stage != null) {
			stage.addActor(new NetErrorView());
		}
	}

	/**
	 * One pack being downloaded: its page, the stage that asked for it and the files still to come.
	 */
	static class Pack {
		final int page;
		final MapData map;
		Stage stage;
		int left;

		Pack(int page, MapData map, Stage stage) {
			this.page = page;
			this.map = map;
			this.stage = stage;
		}
	}

}
