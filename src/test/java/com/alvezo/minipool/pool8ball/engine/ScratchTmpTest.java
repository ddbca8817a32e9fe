package com.alvezo.minipool.pool8ball.engine;

import com.alvezo.minipool.pool8ball.actor.BallData;
import com.alvezo.minipool.pool8ball.component.PoolBall;
import com.alvezo.minipool.pool8ball.data.RawEdgeData;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import device.Device;

@RunWith(RobolectricTestRunner.class)
public class ScratchTmpTest {
	GameStateData data;
	GameEngine game;
	int run(float dx, float dy, float p, float ax, float ay) {
		data.forceTarget.set(dx, dy).nor(); data.shootProgress = p; data.aimpoint.set(ax, ay); data.logicShoot = true;
		int i = 0;
		try { for (i = 0; i < 6000 && (i == 0 || data.status.equals("shooting")); i++) game.render(1/60f); } catch (NullPointerException e) { System.out.println("P npe combo " + data.combo); }
		return i;
	}
	void setup(float wx, float wy, float... b) {
		GameStateData.init(); data = GameStateData.instance;
		data.rawEdgeData = new RawEdgeData("board_1");
		data.whitePosition.set(wx, wy);
		for (int i = 0; i < b.length; i += 2) data.ballPositions.add(new BallData(new Vector2(b[i], b[i+1]), i/2+1));
		game = new GameEngine(new GameGroup(), new Group(), new Group());
		data.life = 50;
	}
	String w() { PoolBall b = data.white.getComponent(PoolBall.class); return b.x + "," + b.y; }
	@Test
	public void scratch() {
		new Device().frame();
		for (float p : new float[]{0.2f, 0.5f, 1f}) {
			setup(1000, 805, 300, 300);
			int n = run(1, 0.1f, p, 0, 0);
			System.out.println("P power " + p + " frames " + n + " white " + w() + " status " + data.status);
		}
		for (float ay : new float[]{0.475f, 0f, -0.475f}) {
			setup(800, 805, 1300, 805, 300, 300);
			data.forceTarget.set(1, 0); data.shootProgress = 0.3f; data.aimpoint.set(0, ay); data.logicShoot = true;
			int n = 0;
			for (int k = 0; k < 60; k++) { game.render(1/60f); if (k % 10 == 9) System.out.println("P  t " + k + " white " + w()); }
			System.out.println("P spin y " + ay + " frames " + n + " white " + w() + " balls " + data.balls.size);
		}
		for (float ax : new float[]{0.475f, 0f, -0.475f}) {
			setup(1000, 805, 300, 300);
			data.forceTarget.set(0, 1);
			game.render(1/60f);
			data.forceTarget.set(0,1);
			int n = run(0, 1, 0.4f, ax, 0);
			System.out.println("P side x " + ax + " frames " + n + " white " + w());
		}
		setup(700, 805, 2000,805, 2082,757.5f, 2082,852.5f, 2164,710, 2164,805, 2164,900, 2246,757.5f, 2246,852.5f, 2328,805);
		int n = run(1, 0, 1f, 0, 0);
		System.out.println("P break frames " + n + " balls left " + data.balls.size + " white " + w() + " status " + data.status);
	}
}
