/*
 * AssetManager loader for Spine skeleton data. getDependencies fills a single shared info object
 * with the atlas path, file type, scale and prefix, and declares the atlas as a dependency.
 * loadAsync then reads the skeleton through an attachment loader over that atlas, and loadSync
 * returns the result. Because one info object is reused, getDependencies, loadAsync and loadSync
 * for one file must run in that order before another file's getDependencies.
 */
package com.qs.utils.spine;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.esotericsoftware.spine.attachments.AttachmentLoader;

public class SkeletonDataLoader2 extends AsynchronousAssetLoader<SkeletonData, SkeletonDataLoader2.SkeletonDataParameter> {

	SkeletonDataLoaderInfo info = new SkeletonDataLoaderInfo();

	public SkeletonDataLoader2 (FileHandleResolver resolver) {
		super(resolver);
	}

	public void loadAsync (AssetManager manager, String fileName, FileHandle file, SkeletonDataParameter parameter) {
		// Replaced by the reader below; an unknown type throws before anything is read.
		info.skeletonData = new SkeletonData();
		TextureAtlas atlas = manager.get(info.atlasFileName, TextureAtlas.class);

		AttachmentLoader loader;
		// A null or empty prefix uses the plain atlas loader; any other value uses the prefix
		// loader.
		if(info.atlasPrefix == null || info.atlasPrefix.equals("")) {
			loader = new AtlasAttachmentLoader(atlas);
		}
		else {
			loader = new AtlasPrefixAttachmentLoader(atlas, info.atlasPrefix);
		}

		// Type comes from the extension or the parameter; any string other than "json" or "binary"
		// throws "SPINE ERROR".
		if (info.skeltype.equals("json")) {
			SkeletonJson json = new SkeletonJson(loader);
			json.setScale(info.scale);
			info.skeletonData = json.readSkeletonData(file);
		} else if (info.skeltype.equals("binary")) {
			SkeletonBinary binary = new SkeletonBinary(loader);
			binary.setScale(info.scale);
			info.skeletonData = binary.readSkeletonData(file);
		} else {
			throw new GdxRuntimeException("SPINE ERROR");
		}
	}

	public SkeletonData loadSync (AssetManager manager, String fileName, FileHandle file, SkeletonDataParameter parameter) {
		return info.skeletonData;
	}

	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, SkeletonDataParameter parameter) {
		Array<AssetDescriptor> deps = new Array<AssetDescriptor>();

		// The default atlas sits beside the skeleton file: "anim/hero.json" needs
		// "anim/hero.atlas". Only a "json" extension, in any case, selects JSON; anything else
		// selects binary.
		info.atlasFileName = file.pathWithoutExtension() + ".atlas";
		if(file.extension().equalsIgnoreCase("json")) info.skeltype = "json";
		else info.skeltype = "binary";

		// Reset on every call, so values from the previous file's parameter do not carry over.
		info.scale = 1.0f;
		info.atlasPrefix = null;

		// An empty atlasfile or a null spinetype keeps the default, but scale and atlasPrefix are
		// always copied, even when null.
		if(parameter != null) {
			if (parameter.atlasfile != null && parameter.atlasfile.length() > 0)
				info.atlasFileName = parameter.atlasfile;
			if(parameter.spinetype != null)
				info.skeltype = parameter.spinetype;
			info.scale = parameter.scale;
			info.atlasPrefix = parameter.atlasPrefix;
		}

		deps.add(new AssetDescriptor(info.atlasFileName, TextureAtlas.class));

		return deps;
	}

	static public class SkeletonDataParameter extends AssetLoaderParameters<SkeletonData> {
		public String atlasPrefix;
		public String spinetype;
		public float scale = 1.0f;
		/**
		 * The only constructor, so callers must always state a scale.
		 */
		public SkeletonDataParameter(float s) {
			scale = s;
		}
		public String atlasfile;
	}

	/**
	 * Per-load state handed from getDependencies to loadAsync and loadSync.
	 */
	static public class SkeletonDataLoaderInfo {
		String atlasFileName;
		public String atlasPrefix;
		String skeltype;
		SkeletonData skeletonData;
		float scale;
	}
}
