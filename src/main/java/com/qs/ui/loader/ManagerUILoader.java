package com.qs.ui.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.plist.PlistAtlasLoader;

/**
 * Loads a UI layout (ccs/**&#47;*.json) as a ManagerUIEditor. The layout is JSON describing a scene2d
 * tree in the 1280x720 design space, origin bottom-left:
 * <pre>
 * { "width": 1280, "height": 720, "children": [ NODE, ... ] }
 * NODE: "name" (found with Group.findActor), "type" ("group" | "image" | "label"),
 *       "x", "y" (bottom-left corner in the parent), "width", "height" (an image without them takes
 *       its picture's size, a label its text's), "originX", "originY" (default centre),
 *       "scaleX", "scaleY", "rotation", "visible" (default true),
 *       "touchable" (true: enabled, false: disabled; default images and labels disabled, groups
 *       childrenOnly), "color" (RGBA hex tint, e.g. "ffffffff"),
 *       image: "image" (picture file), label: "text", "font" (BitmapFont file, default
 *       fonts/label.fnt), "fontScale", "align" (left | center | right, default center),
 *       group: "children": [ NODE, ... ]
 * </pre>
 * Picture and font paths are relative to the parameter's prefix. Every picture (a Texture with
 * textureParameter) and font is a dependency of the layout, so unloading the layout releases them.
 * The parameter's manager is the one that loads the layout.
 */
public class ManagerUILoader extends SynchronousAssetLoader<ManagerUIEditor, ManagerUILoader.ManagerUIParameter> {

	public static final String DEFAULT_FONT = "fonts/label.fnt";

	/**
	 * Parameters of layout pictures; low-end devices switch them to linear filtering without
	 * mipmaps.
	 */
	public static TextureLoader.TextureParameter textureParameter = new TextureLoader.TextureParameter();
	public static PlistAtlasLoader.PlistAtlasParameter plistAtlasParameter = new PlistAtlasLoader.PlistAtlasParameter();

	static {
		textureParameter.minFilter = Texture.TextureFilter.MipMapLinearLinear;
		textureParameter.magFilter = Texture.TextureFilter.Linear;
		textureParameter.genMipMaps = true;
	}

	public ManagerUILoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public ManagerUIEditor load(AssetManager manager, String fileName, FileHandle file, ManagerUIParameter parameter) {
		return new ManagerUIEditor(new JsonReader().parse(file), parameter.prefix, parameter.manager);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ManagerUIParameter parameter) {
		Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
		addDependencies(new JsonReader().parse(file), parameter.prefix, deps);
		return deps;
	}

	private static void addDependencies(JsonValue node, String prefix, Array<AssetDescriptor> deps) {
		if ("image".equals(node.getString("type", null)))
			deps.add(new AssetDescriptor<Texture>(prefix + node.getString("image"), Texture.class, textureParameter));
		if ("label".equals(node.getString("type", null)))
			deps.add(new AssetDescriptor<BitmapFont>(prefix + node.getString("font", DEFAULT_FONT), BitmapFont.class));
		JsonValue children = node.get("children");
		if (children != null)
			for (JsonValue child : children)
				addDependencies(child, prefix, deps);
	}

	/**
	 * prefix is the folder the layout's picture and font paths are relative to; manager is the
	 * AssetManager the layout is loaded with (default MyAssets.getManager()).
	 */
	public static class ManagerUIParameter extends AssetLoaderParameters<ManagerUIEditor> {
		public String prefix;
		public AssetManager manager;

		public ManagerUIParameter(String prefix) {
			this(prefix, MyAssets.getManager());
		}

		public ManagerUIParameter(String prefix, AssetManager manager) {
			this.prefix = prefix;
			this.manager = manager;
		}
	}
}
