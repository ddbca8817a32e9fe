/*
 * Loads a TextureAtlas without going through the AssetManager for its pages. TextureAtlasData
 * parses the pack file, and each page then gets a Texture built from MiniFileTextureData, which
 * shrinks the picture by rate. TextureAtlas keeps a page texture that is already set instead of
 * loading the page file itself, so region coordinates stay in file pixels.
 */
package com.qs.mini;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader.TextureAtlasParameter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.utils.Array;

/**
 * TextureAtlas loader whose page textures are downscaled by rate (see MiniFileTextureData). The
 * atlas owns its pages and disposes them with itself.
 */
public class MiniTextureAtlasLoader extends SynchronousAssetLoader<TextureAtlas, TextureAtlasParameter> {
	private final float rate;

	public MiniTextureAtlasLoader(FileHandleResolver resolver, float rate) {
		super(resolver);
		this.rate = rate;
	}

	@Override
	public TextureAtlas load(AssetManager manager, String fileName, FileHandle file, TextureAtlasParameter parameter) {
		// Page pictures are resolved in the pack file's own folder, and flip is off when no
		// parameter is given.
		TextureAtlasData data = new TextureAtlasData(file, file.parent(), parameter != null && parameter.flip);
		for (TextureAtlasData.Page page : data.getPages())
			page.texture = new Texture(new MiniFileTextureData(page.textureFile, rate, page.format, page.useMipMaps));
		return new TextureAtlas(data);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureAtlasParameter parameter) {
		// Returns null because the page textures are built directly in load, so the manager tracks
		// no dependencies for them.
		return null;
	}
}
