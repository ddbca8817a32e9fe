package com.alvezo.minipool.pool8ball.view;

import com.alvezo.minipool.pool8ball.PoolGame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import device.Device;

@RunWith(RobolectricTestRunner.class)
public class TmpScratchTest {
	@Test
	public void run() {
		RuntimeEnvironment.getApplication().getSharedPreferences("PGlevel", 0).edit().putInt("tuto", 1).commit();
		Device d = new Device();
		Object last = "x";
		for (int i = 0; i < 500; i++) {
			d.frame();
			Object s = PoolGame.getGame().getScreen();
			if (s != last) System.out.println("TMP " + i + " " + s);
			last = s;
		}
	}
}
