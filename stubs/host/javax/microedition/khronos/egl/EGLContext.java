// Device stand-in (see README): replaces android-all's EGLContext on the test class path, whose
// EGLImpl is native and cannot run on the JVM. getEGL() answers with device.HostEGL.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = new device.HostEGL();

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
