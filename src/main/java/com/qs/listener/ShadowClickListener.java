package com.qs.listener;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Darkens the actor while it is pressed and restores its colour on release. downAction and
 * upAction run on touch down, on touch up, and on every drag that changes isPressed, so they may be
 * called repeatedly.
 */
public class ShadowClickListener extends ClickListener {
	/**
	 * Factor applied to the RGB of a pressed actor.
	 */
	static final float SHADOW = 0.6f;

	/**
	 * Colours of the darkened actors, restored by upAction; empty while not pressed.
	 */
	private final ObjectMap<Actor, Color> shaded = new ObjectMap<Actor, Color>();

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (!super.touchDown(event, x, y, pointer, button))
			return false;
		downAction(event);
		return true;
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		super.touchDragged(event, x, y, pointer);
		if (isPressed())
			downAction(event);
		else
			upAction(event);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		upAction(event);
		super.touchUp(event, x, y, pointer, button);
	}

	protected void downAction(InputEvent event) {
		if (shaded.size == 0)
			shade(event.getListenerActor());
	}

	/**
	 * Restores the RGB of every darkened actor; alpha keeps its current value.
	 */
	protected void upAction(InputEvent event) {
		for (ObjectMap.Entry<Actor, Color> entry : shaded) {
			Color color = entry.key.getColor();
			color.set(entry.value.r, entry.value.g, entry.value.b, color.a);
		}
		shaded.clear();
	}

	void shade(Actor actor) {
		Color color = actor.getColor();
		shaded.put(actor, new Color(color));
		color.set(color.r * SHADOW, color.g * SHADOW, color.b * SHADOW, color.a);
	}
}
