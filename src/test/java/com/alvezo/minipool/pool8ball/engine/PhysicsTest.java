/*
 * Runs real shots through a full table engine on board_1 and checks what physics and game logic
 * leave behind. Each test places the cue ball and one object ball, builds a fresh engine from
 * those positions, and then fires a shot. Shots are fired through the same flags the aiming input
 * sets. The engine is then rendered at 60 frames a second until the status leaves "shooting",
 * while per-frame observations are gathered in fields.
 */
package com.alvezo.minipool.pool8ball.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvezo.minipool.pool8ball.actor.BallData;
import com.alvezo.minipool.pool8ball.component.ActorComponent;
import com.alvezo.minipool.pool8ball.component.ItemComponent;
import com.alvezo.minipool.pool8ball.component.PoolBall;
import com.alvezo.minipool.pool8ball.data.RawEdgeData;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;

/**
 * Shots on the standard board, run by the table's own engine (physics and game logic) with the
 * game started on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class PhysicsTest {
	GameEngine game;
	GameStateData data;
	/**
	 * Kept as an OR over every frame of the shot, so a cue-ball pot seen on any frame counts even
	 * if the state changes later in the turn.
	 */
	boolean whitedie;
	/**
	 * Highest y the cue ball reached during the shot. The cushion test uses it to prove the ball
	 * turned back.
	 */
	float maxY;

	@Before
	public void start() {
		// A device frame starts the game, then the shared state is reset so each test begins from
		// empty positions.
		new Device().frame();
		GameStateData.init();
		data = GameStateData.instance;
	}

	/**
	 * Positions and the board are written into the shared state before the engine is built,
	 * because the engine creates its entities from them. Ball number 1 is the only object ball.
	 * Five lives leave room for a shot that costs two.
	 */
	void table(float wx, float wy, float bx, float by) {
		data.rawEdgeData = new RawEdgeData("board_1");
		data.whitePosition.set(wx, wy);
		data.ballPositions.add(new BallData(new Vector2(bx, by), 1));
		game = new GameEngine(new GameGroup(), new Group(), new Group());
		data.life = 5;
	}

	/** Shoots along (dx, dy) and renders 60 frames a second until the shot is resolved. */
	void shoot(float dx, float dy, float power) {
		// The direction is normalised, the power is a fraction of the full bar, and logicShoot
		// makes the next render fire the shot.
		data.forceTarget.set(dx, dy).nor();
		data.shootProgress = power;
		data.logicShoot = true;
		// The first frame always runs, since the status only turns to "shooting" once that render
		// fires the shot. The loop is capped at 1800 frames, which is 30 seconds at 60 fps.
		for (int i = 0; i < 1800 && (i == 0 || data.status.equals("shooting")); i++) {
			game.render(1 / 60f);
			whitedie |= data.whitedie;
			maxY = Math.max(maxY, data.white.getComponent(PoolBall.class).y);
		}
		// Whatever ended the loop, the physics world must have come to rest.
		assertFalse(game.engine.getSystem(PhysicalWorldSystem2.class).stillRunning);
	}

	@Test
	public void straightShotPotsTheBallAndTheTableStops() {
		// The ball sits 300 units right of and 300 above the cue ball, so the (1, 1) direction
		// hits it full on.
		table(2200, 940, 2500, 1240);
		// An item bound to pocket index 5 is put on the table. After the shot it is gone and the
		// player holds one more life with its animation flagged.
		Entity item = new Entity();
		item.add(new ActorComponent(new Actor()));
		item.add(new ItemComponent(0, data.holes.get(5)));
		game.engine.addEntity(item);
		data.item = item;
		data.itemable = true;
		int life = data.life;
		shoot(1, 1, 0.2f);
		assertEquals(0, data.balls.size);
		assertEquals(8, data.score);
		assertEquals(life + 1, data.life);
		assertTrue(data.addLifeAnim);
		assertNull(data.item);
		assertEquals("win", data.status);
		assertEquals(4, data.star);
		// Renders one more second after the win and requires the cue ball not to have moved.
		Vector2 white = EntityMethod2.getComponentPosition(data.white);
		for (int i = 0; i < 60; i++)
			game.render(1 / 60f);
		assertEquals(white, EntityMethod2.getComponentPosition(data.white));
		assertFalse(game.engine.getSystem(PhysicalWorldSystem2.class).stillRunning);
	}

	@Test
	public void cushionSendsTheBallBackAndAMissCostsALife() {
		table(1000, 805, 400, 400);
		int life = data.life;
		shoot(0, 1, 0.4f);
		// The peak must come close to the top cushion but stay under the bound, so the ball never
		// passed the cushion line.
		assertTrue(maxY > 1380 && maxY <= 1440 - 47.15f + 0.1f);
		// Ending at least 200 units below its peak proves the ball came back off the cushion.
		assertTrue(data.white.getComponent(PoolBall.class).y < maxY - 200);
		assertEquals(life - 1, data.life);
		assertTrue(data.showMiss);
		assertEquals("idle", data.status);
	}

	@Test
	public void pottedCueBallSetsWhitedieAndComesBack() {
		// The cue ball is sent from (500, 500) down and left, away from the ball at (2000, 1000).
		table(500, 500, 2000, 1000);
		Entity white = data.white;
		int life = data.life;
		shoot(-1, -1, 0.3f);
		assertTrue(whitedie);
		assertEquals(life - 2, data.life);
		assertEquals("dead", data.status);
		// A new cue-ball entity replaces the potted one at the starting spot, while the object
		// ball stays on the table.
		assertNotSame(white, data.white);
		assertEquals(new Vector2(500, 500), EntityMethod2.getComponentPosition(data.white));
		assertEquals(1, data.balls.size);
	}
}
