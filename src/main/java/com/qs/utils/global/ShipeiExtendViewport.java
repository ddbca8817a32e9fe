package com.qs.utils.global;

import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * ExtendViewport whose camera stays on the centre of the design area, so the extra world on a
 * wider or taller screen is split evenly between both sides.
 */
public class ShipeiExtendViewport extends ExtendViewport {

	public ShipeiExtendViewport(float minWorldWidth, float minWorldHeight) {
		super(minWorldWidth, minWorldHeight);
	}

	@Override
	public void update(int screenWidth, int screenHeight, boolean centerCamera) {
		super.update(screenWidth, screenHeight, false);
		getCamera().position.set(getMinWorldWidth() / 2, getMinWorldHeight() / 2, 0);
		getCamera().update();
	}

	/**
	 * Extra world width on each side of the design area.
	 */
	public float getXmore() {
		return (getWorldWidth() - getMinWorldWidth()) / 2;
	}

	/**
	 * Extra world height above and below the design area.
	 */
	public float getYmore() {
		return (getWorldHeight() - getMinWorldHeight()) / 2;
	}

	public float getModScaleX() {
		return getWorldWidth() / getMinWorldWidth();
	}

	public float getModScaleY() {
		return getWorldHeight() / getMinWorldHeight();
	}

	/**
	 * Scale that makes a design-sized picture, scaled about its centre, cover the whole world.
	 */
	public float getModScale() {
		return Math.max(getModScaleX(), getModScaleY());
	}
}
