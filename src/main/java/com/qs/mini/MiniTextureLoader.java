/*
 * Makes the standard TextureLoader produce a downscaled texture by giving it a MiniFileTextureData
 * as the parameter's textureData. The rest of TextureLoader's async and sync steps then run
 * unchanged.
 */
package com.qs.mini;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;

/**
 * TextureLoader whose textures are downscaled by rate (see MiniFileTextureData), for low-end
 * devices.
 */
public class MiniTextureLoader extends TextureLoader {
	private final float rate;

	public MiniTextureLoader(FileHandleResolver resolver, float rate) {
		super(resolver);
		this.rate = rate;
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
		// A new parameter leaves the caller's one unchanged. Filters and wrap are not copied, so
		// they keep TextureParameter's defaults.
		TextureParameter mini = new TextureParameter();
		if (parameter != null) {
			mini.format = parameter.format;
			mini.genMipMaps = parameter.genMipMaps;
			mini.texture = parameter.texture;
		}
		mini.textureData = new MiniFileTextureData(file, rate, mini.format, mini.genMipMaps);
		super.loadAsync(manager, fileName, file, mini);
	}
}
