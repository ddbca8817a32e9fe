/*
 * Scales an actor up about its center while a click on it is pressed, and back when the press ends
 * or the pointer drags off it, building on ClickListener's press tracking.
 */
package com.qs.listener;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class BiggerClickListener extends ClickListener {
	boolean big;
	float oldscale;
	float scale;
	Actor actor;

	public BiggerClickListener(Actor actor, float scaleFactor) {
		this.actor = actor;
		oldscale = actor.getScaleX();
		// The target is relative to the scale at construction, e.g. 1.0 × 1.2 = 1.2; showUp
		// restores that X scale on both axes.
		scale = oldscale * scaleFactor;
		actor.setOrigin(Align.center);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Only an accepted touch down gets the matching touchUp that restores the scale.
		boolean down = super.touchDown(event, x, y, pointer, button);
		if (down) showDown();
		// Runs on every touch down, accepted or not; it is empty here so subclasses can override
		// it.
		playSound();
		return down;
	}

	protected void showUp() {
		if (!big)
			return;
		big = false;
		actor.setScale(oldscale);
	}

	protected void showDown() {
		if (big)
			return;
		big = true;
		actor.setScale(scale);
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		super.touchDragged(event, x, y, pointer);
		if (isPressed()) {
			showDown();
		} else {
			showUp();
		}
	}

	protected void playSound() {
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		showUp();
		super.touchUp(event, x, y, pointer, button);
	}

}
