package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws a nine-patch stretched over the actor's bounds, tinted by the actor colour and the parent
 * alpha.
 */
public class MyNinePatchActor extends Actor {
	private final NinePatch ninePatch;

	public MyNinePatchActor(NinePatch ninePatch) {
		this.ninePatch = ninePatch;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		ninePatch.draw(batch, getX(), getY(), getWidth(), getHeight());
	}
}
