/*
 * Assigns and stores a test group in the "PGAB" preferences. An unset abversion5 becomes 1 or 2 at
 * random when abversion is also unset, or 3 when an earlier run stored abversion. abversion is
 * then set to 1 and everything is flushed.
 */
package com.alvezo.minipool.pool8ball.data;

import com.badlogic.gdx.math.MathUtils;
import com.qs.data.PreferencesData;

public class AbTestData extends PreferencesData {

	public static AbTestData instance;

	public static void init() {
		instance = new AbTestData();
	}

	private int abversion = 0;
	public int abversion5 = 0;

	public AbTestData() {
		super("PGAB");

		abversion = getInteger("abversion", 0);
		abversion5 = getInteger("abversion5", 0);
		if (abversion5 == 0) {
			if (abversion == 0) {
				if (MathUtils.randomBoolean()) {
					abversion5 = 1;
				} else {
					abversion5 = 2;
				}
			} else {
				abversion5 = 3;
			}
			putInteger("abversion5", abversion5);
		}

		putInteger("abversion", 1);
		flush();
	}

}
