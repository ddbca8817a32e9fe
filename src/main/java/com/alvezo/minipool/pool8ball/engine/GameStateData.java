package com.alvezo.minipool.pool8ball.engine;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.alvezo.minipool.pool8ball.actor.BallData;
import com.alvezo.minipool.pool8ball.actor.BoardData;
import com.alvezo.minipool.pool8ball.data.RawEdgeData;
import com.alvezo.minipool.pool8ball.view.GameMidView;
import com.alvezo.minipool.pool8ball.view.GameUpViewBase;
import com.alvezo.minipool.pool8ball.engine.tuto.GameEngineTutorial;

/**
 * State of the table being played, shared by the engine, the screens and the views. init() starts
 * a new level with fresh defaults. status is one of "idle", "shooting", "dead" (cue ball in hand),
 * "pause", "prewin", "win" and "die".
 */
public class GameStateData {

    public static GameStateData instance;

    public static void init() {
        instance = new GameStateData();
    }

    public String status = "idle";
    // Aiming is accepted only in tutorial states AIM and FREE; a normal game stays at AIM.
    public int tutostate = GameEngineTutorial.AIM;

    // level
    public BoardData boardData = BoardData.defaultBoardData;
    public RawEdgeData rawEdgeData;
    public Vector2 whitePosition = new Vector2();
    public Array<BallData> ballPositions = new Array<>();
    public int allballcount;

    // entities
    public Entity white;
    public Array<Entity> balls = new Array<>();
    public Array<Entity> holes = new Array<>();

    // aim and shot; forceTarget is a unit vector
    public Vector2 forceTarget = new Vector2(1, 0);
    public Vector2 forceTargetTap = new Vector2();
    public boolean forceTap;
    public boolean needUpdateShootline = true;
    public boolean onShootLineBall;
    // spin point in ball units, each axis within about -0.5..0.5
    public Vector2 aimpoint = new Vector2();
    public float shootProgress;
    public boolean logicShoot;
    public boolean onMove;

    // cue ball in hand / potted
    public boolean whitemove;
    public Vector2 whitenewposition = new Vector2();
    public boolean whitedie;

    // items
    public Entity item;
    public boolean itemable;
    public boolean itemToRemoveball;
    public Vector2 itemToRemoveballhole = new Vector2();
    public int itemToRemoveballscore;

    // lives
    public int life;
    public boolean lifefly, lifeSub, lifeAdd, showLifeAdd;
    public float lifeX, lifeY;

    // score and combos; combostatus2 is 1, 2, 201 or 3 (see GameLogicsSystem.addScore)
    public int combo, maxcombo;
    public int combostatus2 = 1;
    public boolean clear = true;
    public int star;
    public int score;
    public float scoreshow, scoreadd;

    // requests to the up view
    public boolean showExcellent;
    public int showExcellentcount;
    public boolean showCombo;
    public int showCombocount;
    public boolean showMiss, showClear, showGet, showContinue, showCompleteAddLife;
    public boolean addLifeAnim;
    public Vector2 addLifeAnimP1 = new Vector2();
    public boolean addHandAnim;
    public Vector2 addHandAnimP1 = new Vector2();
    public boolean removeBallAnim;
    public Vector2 removeBallAnimP1 = new Vector2();
    public Vector2 removeBallAnimP2 = new Vector2();
    public Entity toRemoveEntity;
    public boolean addLifeAnimJumpThree;
    public boolean onBallClick;
    public Vector2 onClickPosition = new Vector2();

    // views
    public GameMidView gameMidView;
    public GameUpViewBase gameUpView;

    /**
     * Adds to score; the shown score climbs towards it by scoreadd every 0.2 s.
     */
    public void addScore(int s) {
        score += s;
        scoreadd += s;
    }
}
