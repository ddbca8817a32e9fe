// Device stand-in (see README): plays the part of the GL thread and the screen for MainActivity
// under Robolectric: creates the surface, draws frames and delivers touches to the GL view.
package device;

import android.app.Service;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alvezo.minipool.pool8ball.MainActivity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.qs.assets.MyAssets;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class Device {
	public static final int WIDTH = 1280, HEIGHT = 720;
	/** Length of one frame in ms. */
	public static final long FRAME_MS = 16;

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	final GL10 gl = gl10();
	final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

	/**
	 * Starts MainActivity and its surface; the game's create() runs here. As on a device, a new
	 * launch starts without the assets of an earlier one in this process.
	 */
	public Device() {
		if (Gdx.app != null)
			MyAssets.getAssets().dispose();
		// Robolectric's media player plays any file as 30 s of sound (a looping player doubles its
		// queued events on each loop, so a short length floods the main looper within seconds).
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(30000, 0);
			}
		});
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		AndroidGraphics graphics = graphics();
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
	}

	public AndroidGraphics graphics() {
		return (AndroidGraphics) activity.getGraphics();
	}

	/**
	 * Draws one frame, after the main thread's due messages and one frame of clock: each frame is
	 * FRAME_MS of game time (AndroidGraphics reads Robolectric's clock), however long the machine
	 * takes to draw it.
	 */
	public void frame() {
		ShadowLooper.idleMainLooper(FRAME_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
		runServices();
		graphics().onDrawFrame(gl);
	}

	/** Runs the services the app started, as the system would: each is created once, then started. */
	void runServices() {
		for (Intent intent; (intent = Shadows.shadowOf(activity.getApplication()).getNextStartedService()) != null;) {
			String name = intent.getComponent().getClassName();
			if (!services.containsKey(name)) {
				try {
					services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}
			services.get(name).withIntent(intent).startCommand(0, services.size());
		}
	}

	/** Draws frames for the given seconds of game time; returns the frames drawn. */
	public int frames(float seconds) {
		int n = Math.round(seconds * 1000 / FRAME_MS);
		for (int i = 0; i < n; i++)
			frame();
		return n;
	}

	/** Draws frames until the condition holds or the seconds run out; true when it holds. */
	public boolean until(float seconds, java.util.function.BooleanSupplier condition) {
		int n = Math.round(seconds * 1000 / FRAME_MS);
		for (int i = 0; i < n && !condition.getAsBoolean(); i++)
			frame();
		return condition.getAsBoolean();
	}


	/** A touch at screen pixel (x, y), y down from the top: action is MotionEvent.ACTION_*. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		graphics().getView().dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	/** Presses and releases at screen pixel (x, y). */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Presses and releases the Back key. */
	public void back() {
		graphics().getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		graphics().getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** A GL10 that only answers glGetString; every other call does nothing. */
	static GL10 gl10() {
		return (GL10) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] { GL10.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("glGetString"))
							return ((Integer) args[0]) == GL10.GL_VERSION ? "OpenGL ES 2.0" : "";
						Class<?> type = method.getReturnType();
						if (type == boolean.class)
							return false;
						if (type == int.class)
							return 0;
						return null;
					}
				});
	}
}
