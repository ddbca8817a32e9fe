package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.assets.AssetsValues;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.qs.utils.global.GlobalViewPort;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.assets.Assets;
import com.alvezo.minipool.pool8ball.data.LevelData;
import com.alvezo.minipool.pool8ball.screen.MapData;
import com.alvezo.minipool.pool8ball.screen.MenuScreen4;
import com.alvezo.minipool.pool8ball.view.actor.LevelActors3;
import com.alvezo.minipool.pool8ball.view.actor.PlaneActor;

/**
 * World map page with its level actors, planes and ships. updateUI plays the result of the last
 * game and returns how long that takes.
 * <p>
 * A map page layout holds the image {@code maptile_i} of the i-th level of the page (from 0), whose
 * transparent pixels take no touches. Each tile gets a copy of the parts in
 * ccs/menumap/levelActor.json, laid out around its centre: the glow {@code maplight} under it, the
 * marker {@code gold} of a finished level and the group {@code levelinfo}
 * {group_now_pin{back_now, level_number2}, level_number, back_old, shadow_now}; the hidden images
 * {@code star0} to {@code star4} there give the marker's picture for 0-3 stars and the gold ball.
 */
public class MenuScreen4View extends Group implements Disposable {

	private final Array<LevelActors3> levels = new Array<LevelActors3>();
	private final Drawable[] marks = new Drawable[5];
	private final Group map;
	private final String planepath = "spine3/plane.skel";
	private final String shippath = "pic_plane/ship.png";
	private final String actorpath = "ccs/menumap/levelActor.json";
	boolean unloaded = false;

	public MenuScreen4View(int page, MenuScreen4 screen) {
		Assets assets = PoolGame.getGame().assets;
		MapData data = assets.mapData[page];
		String path = data.download ? data.path + ".json" : "ccs/menumap2/" + data.path + ".json";
		AssetManager manager = data.download ? MyAssets.getLocal() : MyAssets.getManager();
		// Every loaded map needs its pixmap cache, which unloadOneLoadedMap frees with the map.
		ArrayMap<String, Pixmap> pixmaps = assets.map_tile_pixmap.get(path);
		if (pixmaps == null) {
			pixmaps = new ArrayMap<String, Pixmap>();
			assets.map_tile_pixmap.put(path, pixmaps);
		}
		assets.loadMap(path, data.download, data.ccspath);
		manager.finishLoading();
		MyAssets.getManager().load(actorpath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
		MyAssets.getManager().load(shippath, Texture.class);
		if (AssetsValues.performance >= 1) {
			MyAssets.getManager().load(planepath, SkeletonData.class);
			MyAssets.getManager().load("pic_plane/fly1s.png", Texture.class);
			MyAssets.getManager().load("pic_plane/fly2s.png", Texture.class);
		}
		MyAssets.getManager().finishLoading();

		// The view covers the whole world, so a tap anywhere on the map reaches its listeners.
		float xmore = GlobalViewPort.getShipeiExtendViewport().getXmore();
		float ymore = GlobalViewPort.getShipeiExtendViewport().getYmore();
		setBounds(-xmore, -ymore, 1280 + 2 * xmore, 720 + 2 * ymore);
		map = manager.get(path, ManagerUIEditor.class).createGroup();
		map.setPosition(xmore, ymore);
		addActor(map);
		ManagerUIEditor parts = MyAssets.getManager().get(actorpath, ManagerUIEditor.class);
		Group group = parts.createGroup();
		for (int k = 0; k < marks.length; k++)
			marks[k] = ((Image) group.findActor("star" + k)).getDrawable();
		Group infos = new Group();
		map.addActor(infos);

		// Regions are shown up to the one holding the current level, at least the first one.
		int front = assets.front[page];
		int current = Math.max(LevelData.instance.unlock - 1 - front, 0);
		int shown = 0;
		for (int sum = 0; shown < data.regions.length && sum <= current; shown++)
			sum += data.regions[shown];
		for (int i = 0, groupid = 0, end = data.regions[0]; i < data.all; i++) {
			while (i >= end)
				end += data.regions[++groupid];
			LevelActors3 level = new LevelActors3();
			level.levelid = front + i;
			level.groupid = groupid;
			level.leveltoshow = shown;
			level.maptilei = map.findActor("maptile_" + i);
			group = parts.createGroup();
			level.maplighti = place(group.findActor("maplight"), level.maptilei, i);
			level.goldi = place(group.findActor("gold"), level.maptilei, i);
			level.levelinfoi = (Group) place(group.findActor("levelinfo"), level.maptilei, i);
			map.addActorBefore(level.maptilei, level.maplighti);
			map.addActorAfter(level.maptilei, level.goldi);
			infos.addActor(level.levelinfoi);
			level.tile_pixmap = pixmaps;
			((Image) level.goldi).setDrawable(marks[LevelData.instance.stars[level.levelid]]);
			level.init();
			levels.add(level);
		}

		for (Vector2[] line : assets.shipLine[page])
			sail(line);
		if (AssetsValues.performance >= 1)
			for (Vector2[] line : assets.planeLine[page])
				fly(line, MathUtils.random(0.5f, 5f));
	}

	/**
	 * Moves a part of a level from around 0,0 to around the tile's centre and numbers its name.
	 */
	private Actor place(Actor part, Actor tile, int i) {
		part.moveBy(tile.getX(Align.center), tile.getY(Align.center));
		part.setName(part.getName() + "_" + i);
		return part;
	}

	/**
	 * A ship leaves its port along the 4-point curve again and again.
	 */
	private void sail(Vector2[] line) {
		final Bezier<Vector2> curve = new Bezier<Vector2>(line);
		final Image ship = new Image(MyAssets.getManager().get(shippath, Texture.class));
		final Vector2 v = new Vector2();
		ship.setTouchable(Touchable.disabled);
		ship.setOrigin(Align.center);
		ship.setPosition(line[0].x, line[0].y, Align.center);
		ship.addAction(Actions.forever(Actions.sequence(Actions.delay(MathUtils.random(1f, 6f)),
				new TemporalAction(curve.approxLength(20) / 40f) {
					@Override
					protected void update(float percent) {
						ship.setPosition(curve.valueAt(v, percent).x, v.y, Align.center);
						ship.setRotation(curve.derivativeAt(v, percent).angleDeg());
					}
				})));
		map.addActor(ship);
	}

	/**
	 * A plane crosses the line after the delay, then the next one follows.
	 */
	private void fly(final Vector2[] line, float delay) {
		addAction(Actions.delay(delay, Actions.run(new Runnable() {
			@Override
			public void run() {
				PlaneActor plane = new PlaneActor(line);
				plane.setTouchable(Touchable.disabled);
				map.addActor(plane);
				fly(line, plane.time + MathUtils.random(2f, 8f));
			}
		})));
	}

	public float updateUI() {
		LevelData data = LevelData.instance;
		float start = 0, end = 0;
		int id = data.nlvid;
		// LevelData.win saves the result without touching stars and unlock: the map shows the old
		// state first, animates the change here, then stores it.
		if (id >= 0) {
			LevelActors3 level = find(id);
			if (level != null && data.nlvstar > data.stars[id]) {
				((Image) level.goldi).setDrawable(marks[data.nlvstar]);
				level.updateStar(data.nlvstar);
				start = end = 0.7f;
			}
			data.stars[id] = Math.max(data.stars[id], data.nlvstar);
			data.nlvid = -1;
		}
		for (final LevelActors3 level : levels) {
			if (level.levelid < data.unlock || level.levelid >= data.nunlock)
				continue;
			addAction(Actions.delay(start, Actions.run(new Runnable() {
				@Override
				public void run() {
					for (LevelActors3 other : levels)
						if (other.groupid == level.groupid && !other.showed)
							other.toShow();
					level.unlockLevel();
				}
			})));
			end = start + 0.87f;
		}
		data.unlock = Math.max(data.unlock, data.nunlock);
		return end;
	}

	private LevelActors3 find(int levelid) {
		for (LevelActors3 level : levels)
			if (level.levelid == levelid)
				return level;
		return null;
	}

	@Override
	public void dispose() {
		if (!unloaded) {
			unloaded = true;
			MyAssets.getManager().unload(actorpath);
			MyAssets.getManager().unload(shippath);
			if (AssetsValues.performance >= 1) {
				MyAssets.getManager().unload(planepath);
				MyAssets.getManager().unload("pic_plane/fly1s.png");
				MyAssets.getManager().unload("pic_plane/fly2s.png");
			}
		}
	}

}
