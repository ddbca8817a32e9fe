/*
 * Builds the tutorial pool table. loadLevel fills the shared GameStateData.instance with a board,
 * a cue-ball position and a ball list. show then assembles the table layers, a GameEngineTutorial
 * and the tutorial views on one stage. Drags and taps on a large invisible input actor steer the
 * shot by rewriting GameStateData.instance.forceTarget and raising needUpdateShootline. show must
 * run before render, resize or hide, because it creates the stage and engine they use.
 */
package com.alvezo.minipool.pool8ball.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.qs.assets.AssetsValues;
import com.qs.stage.ShipeiStage;
import com.qs.utils.global.GlobalBatch;
import com.qs.utils.global.GlobalViewPort;
import com.alvezo.minipool.pool8ball.Config;
import com.alvezo.minipool.pool8ball.PoolBase;
import com.alvezo.minipool.pool8ball.actor.BallData;
import com.alvezo.minipool.pool8ball.actor.BoardData;
import com.alvezo.minipool.pool8ball.data.RawEdgeData;
import com.alvezo.minipool.pool8ball.engine.BoardBuilder;
import com.alvezo.minipool.pool8ball.engine.EntityMethod2;
import com.alvezo.minipool.pool8ball.engine.GameGroup;
import com.alvezo.minipool.pool8ball.engine.GameStateData;
import com.alvezo.minipool.pool8ball.engine.tuto.GameEngineTutorial;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;
import com.alvezo.minipool.pool8ball.view.GameMidStickViewTutorial;
import com.alvezo.minipool.pool8ball.view.GameMidViewTutorial;
import com.alvezo.minipool.pool8ball.view.GameUpViewBase;
import com.alvezo.minipool.pool8ball.view.GameViewBase;

import java.io.File;

public class GameScreenTutorial extends ScreenAdapter{

	GameEngineTutorial gameEngine;
	public ShipeiStage stage;
	private GameGroup gameGroup;
	private GameViewBase gameView;
	
	@Override
	public void show() {
		stage = new ShipeiStage(GlobalViewPort.getShipeiExtendViewport(), GlobalBatch.getCpuPolygonSpriteBatch()) {
			@Override
			public boolean keyDown(int keyCode) {
				return super.keyDown(keyCode);
			}
		};
		// init runs before loadLevel, which writes the board, cue-ball position and ball list into
		// GameStateData.instance.
		GameStateData.init();
		if(PoolBase.getBase().levelFile != null)
			loadLevel(PoolBase.getBase().levelFile);
		SoundPlayer.instance.loopMusic("sounds/2D Pool BGM30s.ogg");
		gameView = 	GameViewBase.initGameView();
		gameView.findActor("group_button").setVisible(false);
		gameView.findActor("group_up").setVisible(false);
		gameView.findActor("cue_button").setVisible(false);
		
		Actor back = BoardBuilder.createBack(1).findActor("back");
		back.setOrigin(Align.center);  
		back.setScale(stage.getModScale());
		stage.addActor(back);
		

		// Touch area extends 1000 units beyond the actor bounds on every side
		Actor actor = new Actor() {
			@Override
			public Actor hit(float x, float y, boolean touchable) {
				if (touchable && this.getTouchable() != Touchable.enabled) return null;
				if (!this.isVisible()) return null;
				return x >= -1000 && x < this.getWidth()+1000 && y >= -1000 && y < this.getHeight()+1000 ? this : null;
			}
		};
		// The actor is sized to the table, so the gesture listener receives coordinates in table
		// units, matching the 0..TABLE_WIDTH and 0..TABLE_HEIGHT bounds checked in computeLine.
		actor.setSize(Config.TABLE_WIDTH, Config.TABLE_HEIGHT);
		actor.setOrigin(Align.center);
		
		float scale = 0.34118468f;
		// Math.min keeps 0.34118468 because it is below 0.3421118; this one scale is reused for
		// the input actor and for every table group below.
		scale = Math.min(scale, 0.3421118f);
		actor.setScale(scale);
		actor.setPosition(640f, 360f, Align.center);
		
		stage.addActor(actor);
		
		{
			ActorGestureListener listener = new ActorGestureListener(){
				
				@Override
				public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
					// Aiming is accepted only in tutorial states AIM and FREE. In any other state,
					// drags and taps are ignored.
					if((GameStateData.instance.tutostate != GameEngineTutorial.AIM && GameStateData.instance.tutostate != GameEngineTutorial.FREE))
						return;
					// Only the first touch pointer steers the aim.
					if(event.getPointer()!=0)return;
					
					// The previous and current touch points are both taken relative to the cue
					// ball, so the signed angle between them is how far the drag swept around the
					// ball. A 20-degree sweep rotates the aim 20 degrees.
					Vector2 pos = EntityMethod2.getComponentPosition(GameStateData.instance.white);
					Vector2 prevOffset = new Vector2(x - deltaX, y - deltaY);
					prevOffset.sub(pos);
					Vector2 offset = new Vector2(x, y);
					offset.sub(pos);
					
					float angle = prevOffset.angle(offset);
					// With onShootLineBall set the rotation is quartered, so the same 20-degree
					// sweep turns the aim only 5 degrees.
					if(GameStateData.instance.onShootLineBall){
						angle /= 4;
					}
					
					GameStateData.instance.forceTarget.rotate(angle);
					GameStateData.instance.needUpdateShootline = true;
					super.pan(event, x, y, deltaX, deltaY);
				}
				
				@Override
				public void tap(InputEvent event, float x, float y, int count, int button) {
					if((GameStateData.instance.tutostate != GameEngineTutorial.AIM && GameStateData.instance.tutostate != GameEngineTutorial.FREE))
						return;
					if(event.getPointer()!=0)return;
					computeLine(x, y);
					super.tap(event, x, y, count, button);
				}
				
				// Points the aim straight at the tap: forceTarget becomes the unit vector from the
				// cue ball to the tap. With the ball at (100, 100), a tap at (400, 500) gives
				// (300, 400), normalised to (0.6, 0.8). Taps in the 1000-unit margin that hit
				// accepts fall outside these bounds and are dropped, while pans there still rotate
				// the aim.
				private void computeLine(float x, float y){
					if(x<0)return;
					if(x>Config.TABLE_WIDTH)return;
					if(y<0)return;
					if(y>Config.TABLE_HEIGHT)return;
					
					Vector2 pos = EntityMethod2.getComponentPosition(GameStateData.instance.white);
					
					GameStateData.instance.forceTarget.set(x, y);
					GameStateData.instance.forceTarget.sub(pos);
					GameStateData.instance.forceTarget.nor();
					GameStateData.instance.needUpdateShootline = true;
				}
				
			};
			// Touches that stay within this small tolerance count as taps; larger movement is
			// reported as a pan.
			listener.getGestureDetector().setTapSquareSize(10);
			actor.addListener(listener);
		}
		

		gameView.findActor("group_force").setVisible(true);
		gameView.findActor("group_aim").setVisible(true);
		
		Group rawboard = BoardBuilder.createBoard(GameStateData.instance.boardData.filepath);
		
		gameGroup = new GameGroup();
		gameGroup.setOrigin(Align.center);
		gameGroup.setScale(scale);
		gameGroup.setPosition(640f, 360f, Align.center);
		
		Group frontGroup = new Group();
		frontGroup.setTouchable(Touchable.disabled);
		frontGroup.setSize(Config.TABLE_WIDTH, Config.TABLE_HEIGHT);
		frontGroup.setOrigin(Align.center);
		frontGroup.setScale(scale);
		frontGroup.setPosition(640f, 360f, Align.center);
		
		// backGroup and frontGroup copy the input actor's size, origin, scale and centre, so their
		// local coordinates are the same table units the touch handlers receive.
		Group backGroup = new Group();
		backGroup.setTouchable(Touchable.disabled);
		backGroup.setSize(Config.TABLE_WIDTH, Config.TABLE_HEIGHT);
		backGroup.setOrigin(Align.center);
		backGroup.setScale(scale);
		backGroup.setPosition(640f, 360f, Align.center);
		
		gameEngine = new GameEngineTutorial(gameGroup, frontGroup, backGroup);

		{
			// Pieces of rawboard are moved onto the stage one by one, interleaved with the engine
			// groups and views. The stage draws actors in the order they are added, so this
			// sequence decides which layer covers which.
			Actor boardhole = rawboard.findActor("boardhole");
			if (boardhole != null)
				stage.addActor(boardhole);
		}
		
		stage.addActor(backGroup);
		
		{
			Actor board = rawboard.findActor("board");
			if (board != null)
				stage.addActor(rawboard.findActor("board"));
		}
		
		
		stage.addActor(gameView);
		
		GameMidViewTutorial gameMidView = new GameMidViewTutorial(gameEngine);
		stage.addActor(gameMidView);
		
		
		stage.addActor(gameGroup);
		
		{
			Actor boardta = rawboard.findActor("boardfront");
			if (boardta != null){
				Actor boardfront = rawboard.findActor("boardfront");
				boardfront.setTouchable(Touchable.disabled);
				stage.addActor(boardfront);
			}
		}
		
		Gdx.input.setInputProcessor(stage);
		stage.addActor(new GameMidStickViewTutorial(gameEngine));
		stage.addActor(GameUpViewBase.initGameUpView(null));
		
		// This actor is added last, so it draws above every other layer. It is skipped when
		// performance is below 1 or when the call returns null.
		if(AssetsValues.performance >= 1){
			Actor actor2 = BlackBackUtils.blackoffActor(stage.getWidth(), stage.getHeight());
			if(actor2 != null)
				stage.addActor(actor2);
		}
	}

	@Override
	public void render(float delta) {
		// Delta is capped at 1/30 s, so after a stall the engine and the stage each advance at
		// most one thirtieth of a second; the engine steps first.
		gameEngine.render(Math.min(delta, 1 / 30f));
		stage.act(Math.min(delta, 1 / 30f));
		Gdx.gl.glClearColor(100 / 255f, 149 / 255f, 237 / 255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	@Override
	public void hide() {
		super.hide();
		gameEngine.dispose();
	}
	
	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height);
	}
	
	/**
	 * Level format: the first tab field of line one is the board path, and line two holds the cue
	 * ball's x and y. Each further line holds a ball's x, y and optional number. Every line from
	 * the second on needs two numeric fields, or parsing throws.
	 */
	public void loadLevel(FileHandle file) {
		String rs = file.readString("GBK");
		// CRLF and lone CR both become LF, so any of the three line-ending styles splits into the
		// same lines; split drops trailing empty lines.
		String[] lines = rs.replaceAll("\r\n", "\n").replaceAll("\r", "\n").split("\n");
		String[][] cells = new String[lines.length][];
		for (int i = 0; i < lines.length; i++)
			cells[i] = lines[i].split("\t");

		String boardpath = cells[0][0];
		
		if(boardpath.equals(""))
			GameStateData.instance.boardData = BoardData.defaultBoardData;
		else {
			// The regex matches a single backslash, and only the last segment is kept, so
			// a\b\c.txt becomes c.txt, opened relative to the working directory.
			String[] bps = boardpath.split("\\\\");
			String boardName = bps[bps.length - 1];
			
			FileHandle boardfile = new FileHandle(new File(boardName));
			PoolBase.getBase().boardFile = boardfile;
			
			GameStateData.instance.boardData = new BoardData(boardfile);
			GameStateData.instance.rawEdgeData = new RawEdgeData(boardfile.name());
		}
		
		GameStateData.instance.whitePosition.set(Float.parseFloat(cells[1][0]), Float.parseFloat(cells[1][1]));
	
		for (int i = 2; i < cells.length; i++) {
			Vector2 pos = new Vector2(Float.parseFloat(cells[i][0]), Float.parseFloat(cells[i][1]));
			int num;
			// Without a third field the ball number is random from 1 to 15 inclusive, so such a
			// layout can change on every load.
			if (cells[i].length >= 3)
				num = Integer.parseInt(cells[i][2]);
			else
				num = MathUtils.random(1, 15);

			GameStateData.instance.ballPositions.add(new BallData(pos, num));
		}

	}
}
