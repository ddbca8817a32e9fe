/*
 * Wraps Spine's AtlasAttachmentLoader so that region and mesh attachments look up their atlas
 * region as prefix plus the attachment path. This lets several skeletons keep separate regions in
 * one atlas.
 */
package com.qs.utils.spine;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Skin;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.esotericsoftware.spine.attachments.MeshAttachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;

/**
 * AtlasAttachmentLoader that looks regions up as prefix + path, so several skeletons can share one
 * atlas.
 */
public class AtlasPrefixAttachmentLoader extends AtlasAttachmentLoader {
	private final String prefix;

	public AtlasPrefixAttachmentLoader(TextureAtlas atlas, String prefix) {
		super(atlas);
		this.prefix = prefix;
	}

	@Override
	public RegionAttachment newRegionAttachment(Skin skin, String name, String path) {
		// Only the path gains the prefix; the attachment name stays as the skeleton data gives it.
		return super.newRegionAttachment(skin, name, prefix + path);
	}

	@Override
	public MeshAttachment newMeshAttachment(Skin skin, String name, String path) {
		return super.newMeshAttachment(skin, name, prefix + path);
	}
}
