/*
 * Reads a cocos2d plist sprite sheet in two passes. getDependencies parses the XML to find the
 * page picture and has the AssetManager load it as a Texture with the parameter's filters. load
 * parses the file again, fetches that texture and turns every frame entry into an AtlasRegion
 * keyed by frame name. Both passes use texturePath and dict, so they resolve the same picture
 * path.
 */
package com.qs.ui.plist;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

/**
 * Loads a cocos2d .plist sprite sheet (format 2 "frame"/"rotated" or format 3
 * "textureRect"/"textureRotated"). The page picture is metadata's textureFileName next to the
 * plist, loaded as a Texture dependency; frame offsets of trimmed sprites are not applied.
 */
public class PlistAtlasLoader extends SynchronousAssetLoader<PlistAtlas, PlistAtlasLoader.PlistAtlasParameter> {

	public PlistAtlasLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public PlistAtlas load(AssetManager manager, String fileName, FileHandle file, PlistAtlasParameter parameter) {
		// The plist's root element holds one dict as its first child, and dict turns it into a
		// key-to-value map.
		ObjectMap<String, Element> root = dict(new XmlReader().parse(file).getChild(0));
		Texture texture = manager.get(texturePath(file, root), Texture.class);
		ObjectMap<String, TextureRegion> regions = new ObjectMap<String, TextureRegion>();
		for (ObjectMap.Entry<String, Element> frame : dict(root.get("frames"))) {
			ObjectMap<String, Element> values = dict(frame.value);
			Element rect = values.containsKey("frame") ? values.get("frame") : values.get("textureRect");
			Element rotated = values.containsKey("rotated") ? values.get("rotated") : values.get("textureRotated");
			// Braces and spaces are stripped from a rect such as {{2,4},{30,20}}, leaving
			// 2,4,30,20, which is x, y, width and height.
			String[] n = rect.getText().replaceAll("[{} ]", "").split(",");
			// Plist booleans are empty <true/> or <false/> elements, so the element's name carries
			// the value.
			boolean rotate = rotated != null && rotated.getName().equals("true");
			int w = Integer.parseInt(n[2]), h = Integer.parseInt(n[3]);
			// A rotated frame lies in the page turned by 90 degrees, so its width and height swap.
			AtlasRegion region = new AtlasRegion(texture, Integer.parseInt(n[0]), Integer.parseInt(n[1]), rotate ? h : w,
					rotate ? w : h);
			// A rotated 30x20 frame becomes a 20x30 region here, and this flag records that turn
			// on the region.
			region.rotate = rotate;
			region.name = frame.key;
			regions.put(frame.key, region);
		}
		return new PlistAtlas(regions);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, PlistAtlasParameter parameter) {
		TextureParameter textureParameter = new TextureParameter();
		// Without a parameter, the new TextureParameter keeps its own defaults, not the mipmapped
		// linear defaults of PlistAtlasParameter.
		if (parameter != null) {
			textureParameter.minFilter = parameter.minFilter;
			textureParameter.magFilter = parameter.magFilter;
			textureParameter.genMipMaps = parameter.genMipMaps;
		}
		String path = texturePath(file, dict(new XmlReader().parse(file).getChild(0)));
		Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
		deps.add(new AssetDescriptor<Texture>(path, Texture.class, textureParameter));
		return deps;
	}

	private static String texturePath(FileHandle file, ObjectMap<String, Element> root) {
		// When metadata has no textureFileName, the picture is a PNG named after the plist; for
		// example, ui.plist gives ui.png.
		String name = file.nameWithoutExtension() + ".png";
		if (root.containsKey("metadata")) {
			Element textureFileName = dict(root.get("metadata")).get("textureFileName");
			if (textureFileName != null)
				name = textureFileName.getText();
		}
		// The path is resolved next to the plist, so it matches the dependency name that load
		// later looks up.
		return file.parent().child(name).path();
	}

	/**
	 * A plist dict lists key elements each followed by its value element.
	 */
	private static ObjectMap<String, Element> dict(Element dict) {
		ObjectMap<String, Element> map = new ObjectMap<String, Element>();
		// Stepping by two pairs each key with the element that follows it, and a trailing key with
		// no value is dropped.
		for (int i = 0; i + 1 < dict.getChildCount(); i += 2)
			map.put(dict.getChild(i).getText(), dict.getChild(i + 1));
		return map;
	}

	/**
	 * Filters and mipmapping of the page texture.
	 */
	public static class PlistAtlasParameter extends AssetLoaderParameters<PlistAtlas> {
		public TextureFilter minFilter = TextureFilter.MipMapLinearLinear;
		public TextureFilter magFilter = TextureFilter.Linear;
		public boolean genMipMaps = true;
	}
}
