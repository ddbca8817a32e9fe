/*
 * Turns a parsed JSON layout into a new scene2d actor tree. createGroup sizes a root group, then
 * addChildren and createActor recurse through the "children" arrays. They build an Image, Label or
 * Group for each node and apply the node's transform and display properties. Textures and fonts
 * are fetched from the manager as prefix plus the node's path, so they must already be loaded
 * there before createGroup runs.
 */
package com.qs.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonValue;
import com.qs.ui.loader.ManagerUILoader;

/**
 * A loaded UI layout (format in ManagerUILoader). Its pictures and fonts are taken from the
 * manager under the prefix, where the loader loaded them.
 */
public class ManagerUIEditor {
	private final JsonValue layout;
	private final String prefix;
	private final AssetManager manager;

	public ManagerUIEditor(JsonValue layout, String prefix, AssetManager manager) {
		this.layout = layout;
		this.prefix = prefix;
		this.manager = manager;
	}

	/**
	 * Builds a new actor tree on every call; each Image has its own TextureRegion, so callers may
	 * change or crop one tree without touching another.
	 */
	public Group createGroup() {
		Group root = new Group();
		root.setSize(layout.getFloat("width", 1280), layout.getFloat("height", 720));
		// childrenOnly passes touches on to child actors, while the root itself is never a hit
		// target.
		root.setTouchable(Touchable.childrenOnly);
		addChildren(root, layout);
		return root;
	}

	private void addChildren(Group group, JsonValue node) {
		JsonValue children = node.get("children");
		if (children != null)
			for (JsonValue child : children)
				group.addActor(createActor(child));
	}

	private Actor createActor(JsonValue node) {
		// Any type other than image or label builds a group, including a missing or misspelled
		// type.
		String type = node.getString("type", "group");
		Actor actor;
		if (type.equals("image")) {
			// manager.get throws if the picture was not loaded under this exact prefixed name.
			Texture texture = manager.get(prefix + node.getString("image"), Texture.class);
			actor = new Image(new TextureRegionDrawable(new TextureRegion(texture)));
			actor.setTouchable(Touchable.disabled);
		} else if (type.equals("label")) {
			BitmapFont font = manager.get(prefix + node.getString("font", ManagerUILoader.DEFAULT_FONT), BitmapFont.class);
			Label label = new Label(node.getString("text", ""), new Label.LabelStyle(font, Color.WHITE));
			label.setFontScale(node.getFloat("fontScale", 1));
			String align = node.getString("align", "center");
			label.setAlignment(align.equals("left") ? Align.left : align.equals("right") ? Align.right : Align.center);
			// pack sizes the label to its text, so the width and height defaults below come from
			// the text.
			label.pack();
			label.setTouchable(Touchable.disabled);
			actor = label;
		} else {
			Group group = new Group();
			group.setTouchable(Touchable.childrenOnly);
			addChildren(group, node);
			actor = group;
		}
		actor.setName(node.getString("name", null));
		// Size is set before origin so that the default origin is the centre of the final size.
		// For example, a 200x100 node without originX gets origin (100, 50).
		actor.setSize(node.getFloat("width", actor.getWidth()), node.getFloat("height", actor.getHeight()));
		actor.setOrigin(node.getFloat("originX", actor.getWidth() / 2), node.getFloat("originY", actor.getHeight() / 2));
		actor.setPosition(node.getFloat("x", 0), node.getFloat("y", 0));
		actor.setScale(node.getFloat("scaleX", 1), node.getFloat("scaleY", 1));
		actor.setRotation(node.getFloat("rotation", 0));
		actor.setVisible(node.getBoolean("visible", true));
		if (node.has("touchable"))
			actor.setTouchable(node.getBoolean("touchable") ? Touchable.enabled : Touchable.disabled);
		if (node.has("color"))
			actor.setColor(Color.valueOf(node.getString("color")));
		return actor;
	}
}
