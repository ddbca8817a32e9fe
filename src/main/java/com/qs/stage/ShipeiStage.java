package com.qs.stage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.qs.utils.global.ShipeiExtendViewport;

/**
 * Stage on the shared screen-fitting viewport. The batch is shared too, so disposing the stage
 * leaves it alone.
 */
public class ShipeiStage extends Stage {

	public ShipeiStage(ShipeiExtendViewport viewport, Batch batch) {
		super(viewport, batch);
	}

	/**
	 * See ShipeiExtendViewport.getModScale().
	 */
	public float getModScale() {
		return ((ShipeiExtendViewport) getViewport()).getModScale();
	}
}
