/*
 * Wraps a SkeletonActor2 in a scene2d Group as its child, either building a new actor from a
 * renderer and data or adopting a given one.
 */
package com.qs.utils.spine;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class SkeletonGroup extends Group {
	public SkeletonActor2 actor2;
	public SkeletonGroup(SkeletonRenderer renderer,SkeletonData skeletonData) {
		actor2 = new SkeletonActor2(renderer,skeletonData);
		addActor(actor2);
	}
	public SkeletonGroup(SkeletonActor2 actor) {
		this.actor2 = actor;
		// Adding it makes this group its parent, which in scene2d detaches it from any previous
		// parent.
		addActor(actor2);
	}
}
