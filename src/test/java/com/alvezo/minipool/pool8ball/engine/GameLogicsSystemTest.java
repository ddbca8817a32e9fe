/*
 * Checks the turn-end scoring and life rules of the game-logic system by calling it directly
 * between frames, with no physics run. The setup enters the first level and grabs the shared state
 * and the logic system. Each test then writes the counters that the physics would have set and
 * calls update once.
 */
package com.alvezo.minipool.pool8ball.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvezo.minipool.pool8ball.view.PlayTest;
import com.badlogic.ashley.core.Entity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The scoring and life rules of GameLogicsSystem, driven on the engine of a running level (level
 * 1: one ball, 3 lives) between frames.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLogicsSystemTest {
	GameStateData g;
	GameLogicsSystem logics;

	@Before
	public void start() {
		// Index 0 here is level 1, so the state holds a single ball, one cue ball and three lives
		// before each test.
		PlayTest.enter(0);
		g = GameStateData.instance;
		logics = GameEngine.instance.gameLogics;
	}

	/** The table has stopped after a shot that potted the given number of balls. */
	void endTurn(int potted) {
		// Fakes the end of a shot. It sets the potted count and puts the status back to
		// "shooting", then runs update with a zero time step so the logic judges the turn at once.
		logics.ballinthisround = potted;
		g.status = "shooting";
		logics.update(0);
	}

	@Test
	public void combosMultiplyTheBaseAndAMissAfterARunGivesAFlatBonus() {
		Entity ball = g.balls.first();
		Entity hole = g.holes.first();
		for (int i = 0; i < 3; i++)
			logics.onPotBall(ball, hole);
		// The cue ball potted after the run leaves the score at 48, as the sum below shows.
		logics.onPotBall(g.white, hole);
		assertEquals(8 + 2 * 8 + 3 * 8, g.score);
		assertEquals(3, g.showCombocount);
		assertEquals(3, g.showExcellentcount);

		endTurn(0);
		assertEquals(2, g.life);
		assertTrue(g.showMiss);
		assertFalse(g.clear);
		assertEquals(0, g.combo);
		logics.onPotBall(ball, hole);
		// After the miss the combo is back to 0. The next pot scores the base 8 plus a flat 3, so
		// 48 + 11 = 59.
		assertEquals(48 + 8 + 3, g.score);
		// With the ball count raised to 10 the base drops from 8 to 4. This second pot in a row
		// then scores 2 × 4 = 8, giving 67.
		g.allballcount = 10;
		logics.onPotBall(ball, hole);
		assertEquals(59 + 2 * 4, g.score);
		assertEquals(3, g.maxcombo);
	}

	@Test
	public void aPottedCueBallCostsTwoLivesDownToZeroThenContinueAndAnUncleanClearGivesNoGoldBall() {
		g.life = 1;
		// A potted cue ball with only one life left ends at 0 rather than going negative, and it
		// opens the continue offer.
		g.whitedie = true;
		endTurn(0);
		assertEquals(0, g.life);
		assertEquals("die", g.status);
		assertTrue(g.showContinue);

		g.life = 2;
		// Empties the ball list and reports one pot, so the turn counts as a clear. The cue-ball
		// flag from the first half is never reset here, and the clear earns 0 stars.
		g.balls.clear();
		endTurn(1);
		assertEquals("win", g.status);
		assertTrue(g.showClear);
		assertEquals(0, g.star);
	}
}
