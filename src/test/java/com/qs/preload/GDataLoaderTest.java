/*
 * Loads a GData subclass through an AssetManager whose GDataLoader takes the asset name as a class
 * name, and checks that it yields an instance of that class whose load ran exactly once.
 */
package com.qs.preload;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;

import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class GDataLoaderTest {

	public static class Sample extends GData {
		public int calls;

		@Override
		public void load() {
			calls++;
		}
	}

	@Test
	public void loadByClassNameReturnsThatClassesInstance() {
		// A proxy stands in for Gdx.app; every call on it returns null.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
				new Class[] {Application.class}, (proxy, method, args) -> null);
		// Asset names resolve straight to file handles of that path.
		FileHandleResolver resolver = FileHandle::new;
		AssetManager manager = new AssetManager(resolver);
		manager.setLoader(GData.class, new GDataLoader(resolver));
		manager.load(Sample.class.getName(), GData.class);
		manager.finishLoading();
		GData data = manager.get(Sample.class.getName(), GData.class);
		assertTrue(data instanceof Sample);
		assertEquals(1, ((Sample) data).calls);
	}
}
