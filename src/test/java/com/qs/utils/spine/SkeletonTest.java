/*
 * Checks two spine edge cases: that SkeletonDataLoader2 forgets an atlas prefix when a later load
 * has no parameter, and that a clipping SkeletonActor2 of zero size draws without throwing.
 */
package com.qs.utils.spine;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;

import org.junit.Test;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class SkeletonTest {

	@Test
	public void loadWithoutParameterDropsEarlierPrefix() {
		SkeletonDataLoader2 loader = new SkeletonDataLoader2(FileHandle::new);
		SkeletonDataLoader2.SkeletonDataParameter parameter = new SkeletonDataLoader2.SkeletonDataParameter(1);
		parameter.atlasPrefix = "red_";
		// The first load sets prefix red_; the second, with a null parameter, must leave
		// info.atlasPrefix null rather than keep red_.
		loader.getDependencies("a.json", new FileHandle("a.json"), parameter);
		loader.getDependencies("b.json", new FileHandle("b.json"), null);
		assertNull(loader.info.atlasPrefix);
	}

	@Test
	public void clippedDrawWithZeroSizeLeavesScissorStackAlone() {
		Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class[] {Batch.class},
				(proxy, method, args) -> {
					Class<?> r = method.getReturnType();
					if (r == Color.class) return new Color();
					return r.isPrimitive() && r != void.class
							? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(r, 1), 0) : null;
				});
		// A new actor has zero width and height and an empty SkeletonData; the test passes if draw
		// returns without throwing.
		SkeletonActor2 actor = new SkeletonActor2(new SkeletonRenderer(), new SkeletonData());
		actor.clip = true;
		actor.draw(batch, 1);
	}
}
