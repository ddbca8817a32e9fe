// Device stand-in (see README): with no GL thread, events queued for it run at once on the
// calling thread (the frame thread), so AndroidGraphics.pause() does not wait for ever.
package device;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceViewHost extends ShadowGLSurfaceView {
	@Implementation
	protected void queueEvent(Runnable r) {
		r.run();
	}
}
