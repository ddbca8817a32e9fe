package com.qs.ui.plist;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The frames of a cocos2d .plist sprite sheet, by frame name. The page texture belongs to the
 * AssetManager (a dependency of the sheet).
 */
public class PlistAtlas {
	private final ObjectMap<String, TextureRegion> regions;

	public PlistAtlas(ObjectMap<String, TextureRegion> regions) {
		this.regions = regions;
	}

	/**
	 * Returns null when the sheet has no such frame.
	 */
	public TextureRegion findRegion(String name) {
		return regions.get(name);
	}
}
