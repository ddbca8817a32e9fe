package com.alvezo.minipool.pool8ball.view;

import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.screen.MenuScreen4;
import com.alvezo.minipool.pool8ball.panel.StickPanel;
import com.alvezo.minipool.pool8ball.data.LevelData;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class ScratchAfterTest {
	static void dump(Actor a, String ind) {
		System.out.println(ind + a.getClass().getSimpleName() + " " + a.getName() + " " + a.getX() + "," + a.getY() + " " + a.getWidth() + "x" + a.getHeight() + " vis=" + a.isVisible() + " t=" + a.getTouchable() + " a=" + a.getColor().a);
		if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) dump(c, ind + "  ");
	}
	@Test
	public void run() {
		RuntimeEnvironment.getApplication().getSharedPreferences("PGlevel", 0).edit().putInt("tuto", 1).commit();
		Device d = new Device();
		System.out.println("menu " + d.until(15, () -> PoolGame.getGame().getScreen() instanceof MenuScreen4));
		d.frames(2);
		final Stage stage = ((MenuScreen4) PoolGame.getGame().getScreen()).stage;
		LevelData.instance.setSticki(15, 2);
		LevelData.instance.setSticki(40, 2);
		Gdx.app.postRunnable(() -> stage.addActor(new StickPanel(20)));
		d.frames(1);
		dump(stage.getRoot().getChildren().peek(), "");
	}
}
