package com.qs.utils.global;

import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * The one Spine renderer shared by all skeleton actors.
 */
public class GlobalSkeletonRenderer {
	private static SkeletonRenderer renderer;

	public static void createSkeletonRenderer() {
		renderer = new SkeletonRenderer();
	}

	public static SkeletonRenderer getSkeletonRenderer() {
		return renderer;
	}
}
