/*
 * Sets up a pool table screen. show() resets GameStateData, optionally fills it from a level file,
 * then builds the stage layers, the aiming gestures and the back-key pause handling. The
 * GameEngine draws into three table-sized groups while the stage holds the views around them, and
 * render() steps the engine before the stage each frame. show() must run before render, resize or
 * hide, because it creates the stage and engine they use; hide disposes the engine.
 */
package com.alvezo.minipool.pool8ball.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.qs.assets.AssetsValues;
import com.qs.assets.MyAssets;
import com.qs.stage.ShipeiStage;
import com.qs.utils.global.GlobalBatch;
import com.qs.utils.global.GlobalViewPort;
import com.alvezo.minipool.pool8ball.Config;
import com.alvezo.minipool.pool8ball.PoolBase;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.PoolSetting;
import com.alvezo.minipool.pool8ball.actor.BallData;
import com.alvezo.minipool.pool8ball.actor.BoardData;
import com.alvezo.minipool.pool8ball.data.FlurryData;
import com.alvezo.minipool.pool8ball.data.LevelData;
import com.alvezo.minipool.pool8ball.data.RawEdgeData;
import com.alvezo.minipool.pool8ball.engine.BoardBuilder;
import com.alvezo.minipool.pool8ball.engine.EntityMethod2;
import com.alvezo.minipool.pool8ball.engine.GameEngine;
import com.alvezo.minipool.pool8ball.engine.GameGroup;
import com.alvezo.minipool.pool8ball.engine.GameStateData;
import com.alvezo.minipool.pool8ball.panel.PausePanel;
import com.alvezo.minipool.pool8ball.panel.StickPanel;
import com.alvezo.minipool.pool8ball.view.BannerView;
import com.alvezo.minipool.pool8ball.view.ContinueViewBase;
import com.alvezo.minipool.pool8ball.view.GameMidStickView;
import com.alvezo.minipool.pool8ball.view.GameMidView;
import com.alvezo.minipool.pool8ball.view.GameUpViewBase;
import com.alvezo.minipool.pool8ball.view.GameViewBase;
import com.alvezo.minipool.pool8ball.view.LoseView;
import com.alvezo.minipool.pool8ball.view.WinViewBase;
import com.alvezo.minipool.pool8ball.engine.tuto.GameEngineTutorial;

import java.io.File;

public class GameScreen4_2 extends GameScreen {
	/**
	 * Created anew in each show() from the game, front and back groups, and disposed in hide().
	 */
	GameEngine gameEngine;
	private GameGroup gameGroup;
	protected GameViewBase gameView;
    public ShipeiStage stage;
    /**
     * Amount subtracted from the y of the board layers and game groups when PoolSetting.debug4 is
     * set.
     */
    float xuanchuanymod=30;
	@Override
	public void show() {
		if(PoolGame.getGame()!=null){
			PoolGame.getGame().platformAll.doodleHelper.showBanner(true);
		}
		if(FlurryData.instance!=null){
			FlurryData.instance.levelfirst=true;
		}
		stage = new ShipeiStage(GlobalViewPort.getShipeiExtendViewport(), GlobalBatch.getCpuPolygonSpriteBatch());
		// Back or Escape closes the topmost closable panel, or otherwise opens a pause panel.
		stage.addListener(new InputListener(){
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if(keycode==Keys.ESCAPE|| keycode==Keys.BACK){
					// Scans children from the last added, the topmost, downward. The first
					// PausePanel or StickPanel met is hidden, and a win, lose or continue view
					// consumes the key with no effect, so a pause panel is never stacked over
					// those.
					for (int i = stage.getRoot().getChildren().size-1; i >=0; i--) {
						if(stage.getRoot().getChildren().get(i) instanceof PausePanel){
							((PausePanel)stage.getRoot().getChildren().get(i)).hide();
							return super.keyDown(event, keycode);
						}else if (stage.getRoot().getChildren().get(i) instanceof StickPanel) {
							((StickPanel)stage.getRoot().getChildren().get(i)).hide();
							return super.keyDown(event, keycode);	
						}else if (stage.getRoot().getChildren().get(i) instanceof WinViewBase) {
							return super.keyDown(event, keycode);	
						}else if (stage.getRoot().getChildren().get(i) instanceof LoseView) {
							return super.keyDown(event, keycode);	
						}else if (stage.getRoot().getChildren().get(i) instanceof ContinueViewBase) {
							return super.keyDown(event, keycode);	
						}
					}
					// Reached only when none of the listed panels or views is on the stage; a shot
					// in progress is marked "pause", and other statuses are left as they are.
					stage.addActor(new PausePanel() );
					if(GameStateData.instance.status.equals("shooting")){
						GameStateData.instance.status="pause";
					}


				}
				return super.keyDown(event, keycode);
			}
			
		});
		// Must come before loadLevel, which writes into the instance, and before the background
		// and board are built, since both read boardData.filepath.
		GameStateData.init();
		if(PoolBase.getBase().levelFile!=null){
			loadLevel(PoolBase.getBase().levelFile);
		}
		gameView= GameViewBase.initGameView();
		try {
			// Takes the text after the first underscore of the board file path, so "x_3" gives
			// background 3. A path with no underscore or a non-numeric part throws, is caught
			// below, and the screen goes on without a background.
			Actor backgroup=BoardBuilder.createBack(Integer.parseInt(GameStateData.instance.boardData.filepath.split("_")[1])).findActor("back");
			backgroup.setOrigin(Align.center);
			backgroup.setScale(stage.getModScale());
			stage.addActor(backgroup);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Invisible table-sized actor that receives the aiming gestures; its hit test accepts
		// points up to 1000 unscaled units outside its bounds, so drags that leave the table keep
		// steering.
		Actor touchArea=new Actor(){
			@Override
			public Actor hit (float x, float y, boolean touchable) {
				if (touchable && this.getTouchable() != Touchable.enabled) return null;
				if (!isVisible()) return null;
				return x >= -1000 && x < getWidth()+1000 && y >= -1000 && y < getHeight()+1000 ? this : null;
			}
		};
		touchArea.setSize(Config.TABLE_WIDTH, Config.TABLE_HEIGHT);
		touchArea.setOrigin(Align.center);
		// Math.min of the two constants is 0.34118468, the same scale given to the game, front and
		// back groups, so touch coordinates match table coordinates.
		touchArea.setScale(Math.min(0.34118468f, 0.3421118f));
		touchArea.setPosition(640, 360, Align.center);
		stage.addActor(touchArea);

		ActorGestureListener gestureListener = new ActorGestureListener() {

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
							float deltaY) {
				// Aiming only reacts when tutostate is AIM or FREE, and only to the first pointer.
				if(GameStateData.instance.tutostate != GameEngineTutorial.AIM && GameStateData.instance.tutostate != GameEngineTutorial.FREE){
					return;
				}
				if(event.getPointer() != 0){
					return;
				}
				
				// Before the rotation is measured, the touch point is pushed 20 units further from
				// the white ball along the aim axis: forward if it lies within 90 degrees of
				// forceTarget, backward otherwise. This widens the radius and damps rotation near
				// the ball; a point 10 units ahead becomes 30, so a 10-unit sideways drag turns
				// about 18 degrees instead of 45.
				Vector2 whitepos=EntityMethod2.getComponentPosition(GameStateData.instance.white);
				Vector2 offset = new Vector2(x, y).sub(whitepos);
				float angleToAim = offset.angle(GameStateData.instance.forceTarget);
				if(angleToAim > -90  && angleToAim < 90){
					offset.add(new Vector2(GameStateData.instance.forceTarget).setLength(20));
					x = offset.x+whitepos.x;
					y = offset.y+whitepos.y;
				}else{
					offset.sub(new Vector2(GameStateData.instance.forceTarget).setLength(20));
					x = offset.x+whitepos.x;
					y = offset.y+whitepos.y;
				}			
				// Signed angle from the previous touch offset to the current one; rotating
				// forceTarget by it makes the aim follow the finger around the white ball.
				Vector2 prevOffset = new Vector2(x-deltaX, y-deltaY).sub(whitepos);
				float angle = prevOffset.angle(offset);
				if(GameStateData.instance.onShootLineBall){
					// When onShootLineBall is set, rotation is slowed to a quarter for finer
					// aiming.
					angle/=4;
				}
				GameStateData.instance.forceTarget.rotate(angle);
				GameStateData.instance.needUpdateShootline=true;
				super.pan(event, x, y, deltaX, deltaY);
			}
			
			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {
				if(GameStateData.instance.tutostate != GameEngineTutorial.AIM && GameStateData.instance.tutostate != GameEngineTutorial.FREE){
					return;
				}
				if(event.getPointer() != 0){
					return;
				}
				computeLine(x, y);
				System.out.println(x+" "+y);
				super.tap(event, x, y, count, button);
			}
			
			// Ignores taps outside the table rectangle in touchArea local coordinates. Otherwise
			// it stores the unit direction from the white ball to the tap and flags forceTap,
			// leaving forceTarget itself untouched.
			private void computeLine(float x, float y){
				if(x<0){return;}
				if(x>Config.TABLE_WIDTH){return;}
				if(y<0){return;}
				if(y>Config.TABLE_HEIGHT){return;}

				Vector2 whitepos=EntityMethod2.getComponentPosition(GameStateData.instance.white);
				GameStateData.instance.forceTargetTap.set(x, y);
				GameStateData.instance.forceTargetTap.sub(whitepos);
				GameStateData.instance.forceTargetTap.nor();
				GameStateData.instance.forceTap=true;
				GameStateData.instance.needUpdateShootline=true;
			}

		};
		// A touch that moves more than 10 units is treated as a pan instead of a tap.
		gestureListener.getGestureDetector().setTapSquareSize(10f);
		touchArea.addListener(gestureListener);
		gameView.findActor("group_force").setVisible(true);
		gameView.findActor("group_aim").setVisible(true);
	
		// boardGroup serves only as a source: its named children are moved onto the stage one by
		// one, so other layers can sit between them.
		Group boardGroup= BoardBuilder.createBoard(GameStateData.instance.boardData.filepath);
		gameGroup= new GameGroup();

		gameGroup.setOrigin(Align.center);
		gameGroup.setScale(Math.min(0.34118468f, 0.3421118f));
		gameGroup.setPosition(640, 360, Align.center);
		Group frontGroup= new Group();
		frontGroup.setTouchable(Touchable.disabled);
		frontGroup.setSize(Config.TABLE_WIDTH, Config.TABLE_HEIGHT);
		frontGroup.setOrigin(Align.center);
		frontGroup.setScale(Math.min(0.34118468f, 0.3421118f));
		frontGroup.setPosition(640, 360, Align.center);
		Group backGroup= new Group();
		backGroup.setTouchable(Touchable.disabled);
		backGroup.setSize(Config.TABLE_WIDTH, Config.TABLE_HEIGHT);
		backGroup.setOrigin(Align.center);
		backGroup.setScale(Math.min(0.34118468f, 0.3421118f));
		backGroup.setPosition(640, 360, Align.center);
		// The engine receives the three groups to populate; their shared scale and centre keep
		// engine coordinates aligned across the layers.
		gameEngine=new GameEngine(gameGroup, frontGroup, backGroup);
		// The stage draws actors in the order they are added, so the adds from here set the
		// layering. The order is holes, back group, board, middle view, game group, board front
		// and front group, then the HUD views, banner and fade on top.
		Actor boardhole=boardGroup.findActor("boardhole");
		if(boardhole!=null){
			stage.addActor(boardhole);
		}
		stage.addActor(backGroup);
		Actor board=boardGroup.findActor("board");
		if(board!=null){
			if(PoolSetting.debug4){
				board.setY(board.getY()-xuanchuanymod);
			}
			stage.addActor(board);
		}

		// In debug5 mode for game ids 11 and 29, a full-stage opaque green image is placed under
		// the table pieces, and the board front is left out further down.
		if(PoolSetting.debug5&&(PoolGame.getGame().gameid==11||PoolGame.getGame().gameid==29)){
			Texture texture = MyAssets.getManager().get("tongyong/white.png");
			NinePatch patch = new NinePatch(texture, 1, 1, 1, 1);
			Image image = new Image(patch);
			image.setSize(stage.getWidth(), stage.getHeight());
			image.setPosition(640, 360, Align.center);
			image.setColor(0, 1, 0, 1);
			image.setTouchable(Touchable.disabled);
			stage.addActor(image);
		}
			GameMidView gameMidView=new GameMidView(gameEngine);
			if(PoolSetting.debug4){
				gameMidView.setY(gameMidView.getY()-xuanchuanymod);
			}
		stage.addActor(gameMidView);
		if(PoolSetting.debug4){
			gameGroup.setY(gameGroup.getY()-xuanchuanymod);
		}
		stage.addActor(gameGroup);
		if((PoolSetting.debug5&&PoolGame.getGame().gameid==11)||(PoolSetting.debug5&&PoolGame.getGame().gameid==29)){

		}else{
			Actor boardgrouptop=boardGroup.findActor("boardfront");
			if(boardgrouptop!=null){
				boardgrouptop.setTouchable(Touchable.disabled);
				if(PoolSetting.debug4){
					boardgrouptop.setY(boardgrouptop.getY()-xuanchuanymod);
				}
				stage.addActor(boardgrouptop);
			}
		}
			if(PoolSetting.debug4){
				frontGroup.setY(frontGroup.getY()-xuanchuanymod);
			}
		stage.addActor(frontGroup);
		stage.addActor(gameView);
		Gdx.input.setInputProcessor(stage);
		stage.addActor(new GameMidStickView(gameEngine));
		// Under debug5 the top view is added only for the listed game ids; otherwise it is always
		// added.
		if(PoolSetting.debug5){
			if(PoolGame.getGame().gameid==22||PoolGame.getGame().gameid==23||PoolGame.getGame().gameid==24||
					PoolGame.getGame().gameid==25||PoolGame.getGame().gameid==27||PoolGame.getGame().gameid==28){
				stage.addActor(GameUpViewBase.initGameUpView(gameEngine));
			}
		}else{
			stage.addActor(GameUpViewBase.initGameUpView(gameEngine));
		}
		if(FlurryData.instance!=null){
			FlurryData.instance.firstEnter(PoolGame.getGame().gameid);
		}
		//adv
		stage.addActor(new BannerView());
		if(LevelData.instance!=null){
			// A sticktuto value of 1 is moved to 2 before the panel is shown, so the stick
			// tutorial appears only once. The banner is hidden while the panel is open and shown
			// again in onclose.
			if(LevelData.instance.sticktuto==1){
			LevelData.instance.updateStickTuto(2);
			stage.addActor(new StickPanel(20){
				@Override
				protected void onclose() {
					PoolGame.getGame().platformAll.doodleHelper.showBanner(true);
				}
			});
			PoolGame.getGame().platformAll.doodleHelper.showBanner(false);
		  }
		}
		// The fade-out overlay is added last so it covers every layer while it fades. It is
		// skipped unless the base is a PoolGame and performance is at least 1.
		if(PoolBase.getBase() instanceof PoolGame && AssetsValues.performance>= 1){
			Actor actor=BlackBackUtils.blackoffActor(stage.getWidth(), stage.getHeight());
			if(actor!=null){
				stage.addActor(actor);
			}
		}
	}

	@Override
	public void render(float delta) {
		// Both the engine step and the stage step are capped at 0.033333335 s, so a 0.1 s stall
		// advances them by one such step instead of a large jump. The engine goes first so the
		// stage acts and draws on the updated state.
		gameEngine.render(Math.min(delta, 0.033333335f));
		stage.act(Math.min(delta, 0.033333335f));
		Gdx.gl.glClearColor(100/255f, 149/255f,237/255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	@Override
	public void hide() {
		super.hide();
		// Pairs with show(), which builds a fresh engine each time it runs.
		gameEngine.dispose();
	}

	@Override
	public void resize(int width, int height) {
		// Relies on show() having created the stage.
		stage.getViewport().update(width, height);
	}

	public void loadLevel(FileHandle file) {
		String data = file.readString("GBK").replaceAll("\r\n", "\n").replaceAll("\r", "\n");
		String[] line = data.split("\n");
		String[][] content = new String[line.length][];
		for(int i = 0; i < line.length; i++){
			content[i] = line[i].split("\t");
		}
		
		// An empty first cell keeps the default board. Otherwise only the part after the last
		// backslash is kept and resolved as a relative file, so "dir\board_2" gives "board_2".
		String path = content[0][0];
		if(path.equals("")){
			GameStateData.instance.boardData = BoardData.defaultBoardData;
		}else{
			String[] paths = path.split("\\\\");
			String name  = paths[paths.length - 1];
			FileHandle boardfile = new FileHandle(new File(name));
			PoolBase.getBase().boardFile = boardfile;
			createBoard();
		}
		
		GameStateData.instance.whitePosition.set(Float.parseFloat(content[1][0]), Float.parseFloat(content[1][1]));
		
		for(int i = 2; i < content.length; i++){
			Vector2 position = new Vector2(Float.parseFloat(content[i][0]), Float.parseFloat(content[i][1]));
			int type = 0;
			// Rows with only x and y get a random type from 1 to 15 inclusive, so the same file
			// can yield different ball types on each load.
			if(content[i].length >= 3){
				type = Integer.parseInt(content[i][2]);
			}else{
				type = MathUtils.random(1, 15);
			}
			GameStateData.instance.ballPositions.add(new BallData(position, type));
		}
		
	}
	
	/**
	 * Needs PoolBase boardFile set first; it builds the board data from the file and the raw edge
	 * data from the file's name.
	 */
	private void createBoard(){
		GameStateData.instance.boardData = new BoardData(PoolBase.getBase().boardFile);
		GameStateData.instance.rawEdgeData = new RawEdgeData(PoolBase.getBase().boardFile.name());
	}
}
