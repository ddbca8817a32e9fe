// Device stand-in (see README): the start command runs this class alone. It starts the map-pack
// server, launches MainActivity under Robolectric with the stand-ins, draws frames for -Dseconds (default 10) and prints each
// screen the game reaches.
package device;

import com.alvezo.minipool.pool8ball.PoolGame;
import com.badlogic.gdx.Screen;

import mapserver.MapServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() throws java.io.IOException {
		MapServer.start();
		float seconds = Float.parseFloat(System.getProperty("seconds", "10"));
		Device device = new Device();
		System.out.println("started " + device.activity.getClass().getSimpleName());
		Screen last = null;
		int frames = Math.round(seconds * 1000 / Device.FRAME_MS);
		for (int i = 0; i < frames; i++) {
			device.frames(Device.FRAME_MS / 1000f);
			Screen screen = PoolGame.getGame().getScreen();
			if (screen != last)
				System.out.println(String.format("%.1f s: screen %s", i * Device.FRAME_MS / 1000f,
						screen == null ? "none" : screen.getClass().getSimpleName()));
			last = screen;
		}
		System.out.println("drew " + frames + " frames");
	}
}
