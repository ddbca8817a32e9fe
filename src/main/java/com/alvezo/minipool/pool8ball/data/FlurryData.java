/*
 * Sends one-time analytics events through doodleHelper.flurry and records in the "PGFlurry"
 * preferences which ones were sent. Each event method checks its flag, sets it to 1, saves and
 * flushes, and only then reports, so each level or tutorial step is reported once per stored
 * preferences. The per-level arrays are sized from LevelData.instance when the object is built, so
 * LevelData.init must run before init.
 */
package com.alvezo.minipool.pool8ball.data;

import com.qs.data.PreferencesData;
import com.alvezo.minipool.pool8ball.PoolBase;
import com.alvezo.minipool.pool8ball.PoolGame;

public class FlurryData extends PreferencesData {

	public static FlurryData instance;

	public static void init() {
		instance = new FlurryData();
	}

	public boolean levelfirst = false;

	/**
	 * One flag per level index; firstEnter and firstComplete need i from 0 to levelpath.size - 1.
	 */
	public int[] firstEnter = new int[LevelData.instance.levelpath.size];
	public int[] firstComplete = new int[LevelData.instance.levelpath.size];

	public int tutorial_drag_cue;
	public int tutorial_drag_power;
	public int tutorial_ball_in;
	public int tutorial_achievement;

	public FlurryData() {
		super("PGFlurry");
		for (int i = 0; i < firstEnter.length; i++) {
			firstEnter[i] = getInteger("firstEnter" + i, 0);
		}
		for (int i = 0; i < firstComplete.length; i++) {
			firstComplete[i] = getInteger("firstComplete" + i, 0);
		}
		tutorial_drag_cue = getInteger("tutorial_drag_cue", 0);
		tutorial_drag_power = getInteger("tutorial_drag_power", 0);
		tutorial_ball_in = getInteger("tutorial_ball_in", 0);
		tutorial_achievement = getInteger("tutorial_achievement", 0);
	}

	/**
	 * The event category joins "Level" with the range of the current game id, and the level index
	 * is the label.
	 */
	public void firstEnter(int i) {
		if (firstEnter[i] == 0) {
			firstEnter[i] = 1;
			putInteger("firstEnter" + i, 1);
			flush();

			PoolGame.getGame().platformAll.doodleHelper.flurry("Level" + instance.getLevelRange(), "level_show", i + "");
		}
	}

	public void firstComplete(int i) {
		if (firstComplete[i] == 0) {
			firstComplete[i] = 1;
			putInteger("firstComplete" + i, 1);
			flush();
			PoolGame.getGame().platformAll.doodleHelper.flurry("Level" + instance.getLevelRange(), "level_complete",
					i + "");
		}
	}

	/**
	 * The tutorial steps follow the same once-only pattern, with the step name used as both event
	 * and label.
	 */
	public void Ftutorial_drag_cue() {
		if (tutorial_drag_cue == 0) {
			tutorial_drag_cue = 1;
			putInteger("tutorial_drag_cue", 1);
			flush();
			PoolGame.getGame().platformAll.doodleHelper.flurry("Tutorial", "tutorial_drag_cue", "tutorial_drag_cue");
		}
	}

	public void Ftutorial_drag_power() {
		if (tutorial_drag_power == 0) {
			tutorial_drag_power = 1;
			putInteger("tutorial_drag_power", 1);
			flush();
			PoolGame.getGame().platformAll.doodleHelper.flurry("Tutorial", "tutorial_drag_power",
					"tutorial_drag_power");
		}
	}

	public void Ftutorial_ball_in() {
		if (tutorial_ball_in == 0) {
			tutorial_ball_in = 1;
			putInteger("tutorial_ball_in", 1);
			flush();
			PoolGame.getGame().platformAll.doodleHelper.flurry("Tutorial", "tutorial_ball_in", "tutorial_ball_in");
		}
	}

	public void Ftutorial_achievement() {
		if (tutorial_achievement == 0) {
			tutorial_achievement = 1;
			putInteger("tutorial_achievement", 1);
			flush();
			PoolGame.getGame().platformAll.doodleHelper.flurry("Tutorial", "tutorial_achievement",
					"tutorial_achievement");
		}
	}

	/**
	 * Groups game ids in tens, counting from 1: gameid 0 to 9 gives "_1" and 23 gives "_3".
	 */
	public String getLevelRange() {
		return "_" + (PoolBase.getBase().gameid / 10 + 1);
	}

}
