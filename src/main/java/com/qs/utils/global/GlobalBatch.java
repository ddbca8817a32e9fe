package com.qs.utils.global;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * The one batch every screen's stage draws with. It draws meshes too, which Spine actors need.
 */
public class GlobalBatch {
	private static PolygonSpriteBatch batch;

	/**
	 * Needs the GL context; call from ApplicationListener.create().
	 */
	public static void createCpuPolygonSpriteBatch() {
		batch = new PolygonSpriteBatch();
	}

	public static PolygonSpriteBatch getCpuPolygonSpriteBatch() {
		return batch;
	}
}
