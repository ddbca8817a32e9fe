/*
 * Loads the level list from a CSV asset and keeps player progress in the "PGlevel" preferences:
 * stars per level, the unlock count, cue-stick states and small UI and tutorial values. The
 * constructor parses the CSV, restores saved values and reconciles linked sticks. It then derives
 * per-page totals from the game's map data, so PoolGame assets and NetData.instance must exist
 * before init. win updates those totals incrementally, and each setter writes one key and flushes
 * at once.
 */
package com.alvezo.minipool.pool8ball.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.qs.data.PreferencesData;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.PoolSetting;

public class LevelData extends PreferencesData {

	public static LevelData instance;

	public static void init() {
		instance = new LevelData();
	}

	public int nunlock = 0;
	public int nlvid = 0;
	public int nlvstar = 0;
	public int unlockpage = 0;
	public int stickunow = 0;
	public int stickexp = 0;

	public final Array<String> levelpath;
	public final IntArray lifes;

	public int[] starscount;
	public int[] stars;

	private boolean[] stickunlock;
	public int unlock;
	public int[] stickunlocki;

	public int rateShowed;
	public int tuto;
	public int sticktuto;
	public int stickuid;

	public int viewpage;

	public int[] lvcount;
	public int[] pagecount;
	public int[] pagecomplete;
	public float[] pagepercent;
	public int[] pagecompletestar;
	public int[] pagecompletegold;

	LevelData() {
		super("PGlevel");

		levelpath = new Array<String>();
		lifes = new IntArray();
		String csvpath = "data1/Levels.csv";
		if (PoolSetting.debug4) {
			csvpath = "data1/Levels1.csv";
		} else if (PoolSetting.debug5) {
			csvpath = "data1/Levels2.csv";
		}
		// Line endings are normalised to \n before splitting. The first three lines are skipped,
		// column 0 is the level path, and column 2 is a life count that must parse as an integer.
		String[] lines = Gdx.files.internal(csvpath).readString().replaceAll("\r\n", "\n").replaceAll("\r", "\n")
				.split("\n");
		String[][] rows = new String[lines.length][];
		for (int i = 3; i < lines.length; i++) {
			rows[i] = lines[i].split(",");
			levelpath.add(rows[i][0]);
			lifes.add(Integer.parseInt(rows[i][2]));
		}

		// starscount[k] counts levels with at least k stars, for k from 1 to 4. Index 0 stays
		// unused, so a stored star value above 4 would run past the array.
		starscount = new int[5];
		stars = new int[levelpath.size];
		for (int i = 0; i < levelpath.size; i++) {
			stars[i] = getInteger("star_" + i, 0);
			if (PoolSetting.debug) {
				stars[i] = 4;
			}

			for (int k = 1; k <= stars[i]; k++) {
				starscount[k]++;
			}
		}

		stickunlock = new boolean[StickData.sticks.length];
		stickunlock[0] = true;
		for (int i = 1; i < StickData.sticks.length; i++) {
			stickunlock[i] = getBoolean("stick_" + i, false);
		}

		unlock = getInteger("unlock", 1);
		if (PoolSetting.debug) {
			unlock = levelpath.size;
		}

		// An unlocked stick also unlocks its linked stick from sticklinklist. This is a single
		// ascending pass, so a chained link is reached only when it has a higher index.
		for (int i = 1; i < StickData.sticks.length; i++) {
			if (stickunlock[i] && StickData.sticklinklist.containsKey(i)) {
				Integer linked = StickData.sticklinklist.get(i);
				if (!stickunlock[linked]) {
					stickunlock[linked] = true;
					putBoolean("stick_" + linked, true);
				}

			}
		}

		// A state of 2 marks an owned stick; any stick unlocked by flag is raised to 2 and saved.
		stickunlocki = new int[StickData.sticks.length];
		stickunlocki[0] = 2;
		for (int i = 1; i < StickData.sticks.length; i++) {
			stickunlocki[i] = getInteger("sticki_" + i, 0);
			if (stickunlock[i]) {
				stickunlocki[i] = 2;
				putInteger("sticki_" + i, 2);
			}
			if (PoolSetting.debug || PoolSetting.debug7) {
				stickunlocki[i] = 2;
			}
		}
		// A linked stick takes the higher of its own state and its source's state.
		for (int i = 1; i < StickData.sticks.length; i++) {
			if (stickunlocki[i] != 0) {
				if (StickData.sticklinklist.containsKey(i)) {
					Integer linked = StickData.sticklinklist.get(i);
					if (stickunlocki[linked] < stickunlocki[i]) {
						stickunlocki[linked] = stickunlocki[i];
						putInteger("sticki_" + linked, stickunlocki[linked]);
					}
				}
			}

		}

		flush();

		rateShowed = getInteger("rate_showed", 0);
		tuto = getInteger("tuto", 0);
		sticktuto = getInteger("sticktuto", 0);
		stickuid = getInteger("stickuid", 0);

		viewpage = getInteger("viewpage", 0);

		// Steps the stored page back until NetData accepts it.
		while (!NetData.instance.checkValid(viewpage, null)) {
			viewpage--;
		}

		stickunow = getInteger("stickunow", 0);
		stickexp = getInteger("stickexp", 0);

		nunlock = unlock;
		nlvid = -1;
		nlvstar = -1;

		// lvcount is the running total of levels up to each page, and pagecount is the number of
		// levels on that page. For pages of 20 and 30 levels, lvcount is 20 and 50.
		lvcount = new int[PoolGame.getGame().assets.mapData.length];
		pagecount = new int[PoolGame.getGame().assets.mapData.length];
		pagecomplete = new int[PoolGame.getGame().assets.mapData.length];
		pagepercent = new float[PoolGame.getGame().assets.mapData.length];
		pagecompletestar = new int[PoolGame.getGame().assets.mapData.length];
		pagecompletegold = new int[PoolGame.getGame().assets.mapData.length];
		for (int i = 0; i < lvcount.length; i++) {
			if (i == 0) {
				lvcount[i] = PoolGame.getGame().assets.mapData[i].all;
			} else {
				lvcount[i] = PoolGame.getGame().assets.mapData[i].all + lvcount[i - 1];
			}
			pagecount[i] = PoolGame.getGame().assets.mapData[i].all;
		}

		// A level belongs to the first page whose running total exceeds its index, so with lvcount
		// 20 and 50, level 25 goes to page 1. The star tally is capped at 3, and 4 stars count as
		// gold.
		for (int i = 0; i < levelpath.size; i++) {
			for (int j = 0; j < lvcount.length; j++) {
				if (lvcount[j] > i) {
					pagecomplete[j] += stars[i];
					pagecompletestar[j] += Math.min(stars[i], 3);
					pagecompletegold[j] += stars[i] >= 4 ? 1 : 0;

					break;
				}

			}
		}

		// Fraction of the page's maximum of 4 stars per level: 30 stars over 10 levels gives 0.75.
		for (int j = 0; j < lvcount.length; j++) {
			pagepercent[j] = pagecomplete[j] * 1.0f / pagecount[j] / 4f;
		}

		// The first page whose running total reaches unlock, or the last page if none does. For
		// example, unlock 21 with lvcount 20 and 50 gives page 1.
		for (int i = 0; i < lvcount.length; i++) {

			if (lvcount[i] >= unlock) {
				unlockpage = i;
				break;
			}
			unlockpage = i;
		}

		for (int i = 1; i <= unlockpage + 1; i++) {
			NetData.instance.checkValid(i, null);
		}

		System.out.println("unlock page " + unlockpage);

	}

	/**
	 * Records finished level i with the stars just earned, keeps the better of old and new, and
	 * returns whether the unlock count grew.
	 */
	public boolean win(int i, int stars) {
		// The old stars are removed from starscount and the page totals first, so adding back the
		// new best does not count the level twice.
		for (int k = 1; k <= this.stars[i]; k++) {
			starscount[k]--;
		}

		// page of the level; falls back to the last page
		int index = 0;
		for (int j = 0; j < lvcount.length; j++) {
			index = j;
			if (lvcount[j] > i) {
				break;
			}
		}

		pagecomplete[index] -= this.stars[i];
		pagecompletestar[index] -= Math.min(this.stars[i], 3);
		pagecompletegold[index] -= this.stars[i] >= 4 ? 1 : 0;

		nlvid = i;
		nlvstar = Math.max(stars, this.stars[i]);
		for (int k = 1; k <= nlvstar; k++) {
			starscount[k]++;
		}

		pagecomplete[index] += nlvstar;
		pagecompletestar[index] += Math.min(nlvstar, 3);
		pagecompletegold[index] += nlvstar >= 4 ? 1 : 0;

		pagepercent[index] = pagecomplete[index] * 1.0f / pagecount[index] / 4f;

		int unlockBefore = unlock;
		// Winning index i opens index i + 1, which is an unlock count of i + 2, so winning level 0
		// gives 2. The count never decreases.
		nunlock = Math.max(nunlock, i + 2);
		if (unlock >= levelpath.size) {
			unlock = nunlock;
		}

		// Unlike in the constructor, unlockpage keeps its value when no page reaches nunlock.
		for (int j = 0; j < lvcount.length; j++) {
			if (lvcount[j] >= nunlock) {
				unlockpage = j;
				break;
			}
		}

		for (int k = 1; k <= unlockpage + 1; k++) {
			NetData.instance.checkValid(k, null);
		}

		putInteger("star_" + i, nlvstar);
		putInteger("unlock", nunlock);
		flush();

		// Compared against unlock as it stood on entry.
		return nunlock > unlockBefore;

	}

	private void unlockStick(int stickuid) {
		stickunlock[stickuid] = true;
		putBoolean("stick_" + stickuid, true);
		flush();

		PoolGame.getGame().platformAll.doodleHelper.flurry("Cue", "cue_get", stickuid + "");

	}

	/**
	 * Stores a stick state and flushes; a state of 2 also logs a cue_get event.
	 */
	public void setSticki(int uid, int i) {
		stickunlocki[uid] = i;
		putInteger("sticki_" + uid, i);
		flush();

		if (i == 2) {

			PoolGame.getGame().platformAll.doodleHelper.flurry("Cue", "cue_get", uid + "");
		}
	}

	public void setTuto(int i) {
		tuto = i;
		putInteger("tuto", this.tuto);
		flush();
	}

	public void rateShowed() {
		rateShowed = 1;
		putInteger("rate_showed", 1);
		flush();
	}

	public void updateStickTuto(int i) {
		sticktuto = i;
		putInteger("sticktuto", this.sticktuto);
		flush();
	}

	public void setViewpage(int p) {
		viewpage = p;
		putInteger("viewpage", viewpage);
		flush();
	}

	public void setStickunow(int s) {
		stickunow = s;
		putInteger("stickunow", this.stickunow);
		flush();
	}

	public void setStickexp(int s) {
		stickexp = s;
		putInteger("stickexp", this.stickexp);
		flush();
	}

	public void setStickuid(int s) {
		stickuid = s;
		putInteger("stickuid", stickuid);
		flush();
	}

}
