package com.qs.listener;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * ShadowClickListener for a Group: a Group's colour does not tint its children, so every
 * descendant is darkened while pressed.
 */
public class ShadowClickListener3Group extends ShadowClickListener {

	@Override
	void shade(Actor actor) {
		super.shade(actor);
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				shade(child);
	}
}
