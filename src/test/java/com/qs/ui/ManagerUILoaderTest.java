/*
 * Writes a layout, an 8 by 4 PNG and a bitmap font to a temporary folder, loads the layout through
 * an AssetManager with ManagerUILoader, and checks the actor tree ManagerUIEditor.createGroup
 * builds. setUp must run first, since load reads the paths it sets; each test makes its own
 * manager.
 */
package com.qs.ui;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.qs.ui.loader.ManagerUILoader;

/**
 * Layout loader rules, with real Pixmap decoding (desktop natives) and a GL that does nothing.
 */
public class ManagerUILoaderTest {
	static String prefix;
	static String layout;

	@SuppressWarnings("unchecked")
	static <T> T stub(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
			// equals and hashCode go by identity, so each stub is a distinct hash key; other calls
			// return a primitive's zero value or null.
			if (method.getName().equals("equals")) return proxy == args[0];
			if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
			Class<?> r = method.getReturnType();
			return r.isPrimitive() && r != void.class ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(r, 1), 0) : null;
		});
	}

	@BeforeClass
	public static void setUp() throws Exception {
		// Pixmap needs the desktop natives to write the PNG; only GL is stubbed.
		GdxNativesLoader.load();
		Gdx.app = stub(Application.class);
		Gdx.graphics = stub(Graphics.class);
		Gdx.gl = Gdx.gl20 = stub(GL20.class);
		File dir = Files.createTempDirectory("ui").toFile();
		prefix = dir.getPath() + "/";
		Pixmap pixmap = new Pixmap(8, 4, Pixmap.Format.RGBA8888);
		PixmapIO.writePNG(new FileHandle(prefix + "pic/a.png"), pixmap);
		// The lsans-15 font bundled with libGDX is copied as label.fnt, while its page image keeps
		// the name lsans-15.png that the .fnt file refers to.
		new FileHandle(prefix + "fonts/label.fnt").write(Gdx.class.getResourceAsStream("utils/lsans-15.fnt"), false);
		new FileHandle(prefix + "fonts/lsans-15.png").write(Gdx.class.getResourceAsStream("utils/lsans-15.png"), false);
		layout = prefix + "panel.json";
		// bar sets no size, so it should take the 8 by 4 image's size; only button sets touchable.
		new FileHandle(layout).writeString("{width:1280,height:720,children:["
				+ "{name:box,type:group,x:10,y:20,width:300,height:200,children:["
				+ "{name:bar,type:image,image:\"pic/a.png\"},{name:title,type:label,text:HI,fontScale:2}]},"
				+ "{name:button,type:image,image:\"pic/a.png\",width:50,height:40,touchable:true}]}", false);
	}

	static AssetManager load() {
		FileHandleResolver resolver = FileHandle::new;
		AssetManager manager = new AssetManager(resolver);
		manager.setLoader(ManagerUIEditor.class, new ManagerUILoader(resolver));
		// The parameter carries the path prefix and the manager that also loads the layout's image
		// and font.
		manager.load(layout, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter(prefix, manager));
		manager.finishLoading();
		return manager;
	}

	@Test
	public void createGroupBuildsAFreshNamedTreeEachCall() {
		ManagerUIEditor editor = load().get(layout, ManagerUIEditor.class);
		Group first = editor.createGroup(), second = editor.createGroup();

		Group box = first.findActor("box");
		assertEquals(20, box.getY(), 0);
		// A group gets childrenOnly, an image without touchable is disabled, and touchable:true
		// enables it.
		assertEquals(Touchable.childrenOnly, box.getTouchable());
		Image bar = first.findActor("bar");
		assertSame(box, bar.getParent());
		assertEquals(8, bar.getWidth(), 0);
		assertEquals(Touchable.disabled, bar.getTouchable());
		Image button = first.findActor("button");
		assertEquals(50, button.getWidth(), 0);
		assertEquals(Touchable.enabled, button.getTouchable());
		Label title = first.findActor("title");
		assertNotNull(title.getStyle().font);
		assertEquals("HI", title.getText().toString());
		assertEquals(2, title.getFontScaleX(), 0);

		TextureRegion region = ((TextureRegionDrawable) bar.getDrawable()).getRegion();
		TextureRegion other = ((TextureRegionDrawable) ((Image) second.findActor("bar")).getDrawable()).getRegion();
		// Each call creates new actors and regions: narrowing the first tree's region to 2 leaves
		// the second at 8.
		assertNotSame(region, other);
		assertNotSame(bar, second.findActor("bar"));
		region.setRegionWidth(2);
		assertEquals(8, other.getRegionWidth());
	}

	@Test
	public void dependenciesComeFromTheGivenManagerAndGoWithTheLayout() {
		AssetManager manager = load();
		Label title = manager.get(layout, ManagerUIEditor.class).createGroup().findActor("title");
		assertSame(manager.get(prefix + "fonts/label.fnt", BitmapFont.class), title.getStyle().font);
		assertTrue(manager.isLoaded(prefix + "pic/a.png", Texture.class));

		// Unloading the layout also unloads the image and font it pulled in, leaving the manager
		// empty.
		manager.unload(layout);
		assertFalse(manager.isLoaded(prefix + "pic/a.png"));
		assertFalse(manager.isLoaded(prefix + "fonts/label.fnt"));
		assertEquals(0, manager.getLoadedAssets());
	}
}
