/*
 * Builds full-stage black overlays for screen transitions from a white texture drawn as a
 * nine-patch with 1-pixel borders and tinted black. blackoffActor starts opaque, fades to clear
 * over 0.2 s and then removes itself; blackonActor starts clear, fades to opaque over 0.2 s, then
 * runs the callback and stays on the stage. Both centre the image on (640, 360).
 */
package com.alvezo.minipool.pool8ball.screen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.qs.assets.MyAssets;

public class BlackBackUtils {
	public static Actor blackoffActor(float w, float h) {
		// Loads the texture synchronously on first use; blackonActor does not, so it expects an
		// earlier load, for example by blackoffActor.
		if(!MyAssets.getManager().isLoaded("tongyong/white.png")) {
			MyAssets.getManager().load("tongyong/white.png", Texture.class);
			MyAssets.getManager().finishLoading();
		}
		
		Texture texture = MyAssets.getManager().get("tongyong/white.png");
		NinePatch patch = new NinePatch(texture, 1, 1, 1, 1);
		Image image = new Image(patch);
		image.setSize(w, h);
		image.setPosition(640, 360, Align.center);
		image.setColor(0, 0, 0, 1);
		image.addAction(Actions.sequence(Actions.delay(0), Actions.alpha(0, 0.2f), Actions.removeActor()));
		return image;
	}
	
	public static Actor blackonActor(float w, float h, Runnable runnable) {
		Texture texture = MyAssets.getManager().get("tongyong/white.png");
		NinePatch patch = new NinePatch(texture, 1, 1, 1, 1);
		Image image = new Image(patch);
		image.setSize(w, h);
		image.setPosition(640, 360, Align.center);
		image.setColor(0, 0, 0, 0);
		image.addAction(Actions.sequence(Actions.delay(0), Actions.alpha(1, 0.2f), Actions.run(runnable)));
		return image;
	}
}
