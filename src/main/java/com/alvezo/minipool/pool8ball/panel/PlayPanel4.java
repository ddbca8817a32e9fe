/*
 * Shows the dialog before a level starts, built from a layout asset that the shared asset manager
 * loads synchronously. It can first read a level text file into GameStateData, then fills the
 * level and ball-count labels and shows the matching board picture. Play switches to the game
 * screen, behind a fade actor when AssetsValues.performance is at least 1, and close hides the
 * dialog. The layout is unloaded by dispose, which onclose calls and finalize posts to the render
 * thread.
 */
package com.alvezo.minipool.pool8ball.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.AssetsValues;
import com.qs.assets.MyAssets;
import com.qs.listener.ShadowClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.alvezo.minipool.pool8ball.PoolBase;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.actor.BallData;
import com.alvezo.minipool.pool8ball.actor.BoardData;
import com.alvezo.minipool.pool8ball.data.LevelData;
import com.alvezo.minipool.pool8ball.data.RawEdgeData;
import com.alvezo.minipool.pool8ball.engine.GameStateData;
import com.alvezo.minipool.pool8ball.screen.BlackBackUtils;
import com.alvezo.minipool.pool8ball.screen.GameScreen;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;
import com.alvezo.minipool.pool8ball.view.BannerView;

import java.io.File;

public class PlayPanel4 extends PlayPanelBase implements Disposable {
	private final String uipath = "ccs/menu/playPanel4.json";

	/**
	 * While lazyload is true, the constructor loads the layout and dispose unloads it; unloaded
	 * makes that unload happen at most once.
	 */
	boolean lazyload = true;
	boolean unloaded = false;

	private final ManagerUIEditor ccs;
	public PlayPanel4(boolean force) {
		super(force);
		// The banner is shown here and hidden again in onclose.
		PoolGame.getGame().platformAll.doodleHelper.showBanner(true);
		int star = LevelData.instance.stars[PoolGame.getGame().gameid];
		if (lazyload) {
			unloaded = false;
			MyAssets.getManager().load(uipath, ManagerUIEditor.class,
					new ManagerUILoader.ManagerUIParameter("ccs/"));
			// finishLoading blocks until the queued layout is loaded, so the get below finds it.
			MyAssets.getManager().finishLoading();
		}
		ccs =  MyAssets.getManager().get(uipath);
		Group maingroup = ccs.createGroup();
		// loadLevel rebuilds GameStateData, which the labels at the end of the constructor read;
		// with no level file they show whatever GameStateData already holds.
		if (PoolBase.getBase().levelFile != null)
			loadLevel(PoolBase.getBase().levelFile);
		maindia.addActor(maingroup);
		addActor(new BannerView());

		maingroup.findActor("back").setTouchable(Touchable.enabled);
		maingroup.findActor("button_play").setTouchable(Touchable.enabled);
		maingroup.findActor("button_play").addListener(new ShadowClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
				// The screen switch is wrapped so it can either run later, when the fade actor
				// finishes, or run at once on low performance settings.
				Runnable r = new Runnable() {

					@Override
					public void run() {
						PoolGame.getGame().setScreen(GameScreen.initGameScreen());
						SoundPlayer.instance.playsound("sounds/LevelStart_Click.ogg");
					}
				};
				if (AssetsValues.performance >= 1) {
					getStage().addActor(BlackBackUtils.blackonActor(getStage().getWidth(), getStage().getHeight(), r));
				} else {
					r.run();
				}
			}

		});

		maingroup.findActor("button_close").setTouchable(Touchable.enabled);
		maingroup.findActor("button_close").addListener(new ShadowClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.instance.playsound("sounds/Setting_Click.ogg");
				hide();
			}

		});

		((Label) maingroup.findActor("text_level")).setText("LEVEL " + (PoolGame.getGame().gameid + 1));
		Label text_ball = maingroup.findActor("text_ball");
		// The flag is set on the font's shared data, so it applies to every label drawn with that
		// font.
		text_ball.getStyle().font.getData().markupEnabled = true;
		// The count leaves out the cue ball, because loadLevel stores that ball in whitePosition,
		// not in ballPositions.
		text_ball.setText("" + GameStateData.instance.ballPositions.size);
		// The layout must hold a child named "board" followed by the board's filepath, or
		// findActor returns null here.
		maingroup.findActor("board" + GameStateData.instance.boardData.filepath).setVisible(true);
	}

	public PlayPanel4() {
		this(false);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// The assets are unloaded on the render thread, not on the finalizer's.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				dispose();
			}
		});
	}

	@Override
	public synchronized void dispose() {
		if (lazyload && !unloaded) {
			unloaded = true;
			MyAssets.getManager().unload(uipath);
		}
	}

	@Override
	protected void onclose() {
		PoolGame.getGame().platformAll.doodleHelper.showBanner(false);
		// After this call, a later finalize finds unloaded set and unloads nothing.
		dispose();
	}

	public void loadLevel(FileHandle file) {
		String totalstr = file.readString("GBK");
		// CRLF is replaced before lone CR, so "a\r\nb" becomes "a\nb" and not "a\n\nb".
		totalstr = totalstr.replaceAll("\r\n", "\n");
		totalstr = totalstr.replaceAll("\r", "\n");
		String[] lines = totalstr.split("\n");
		String[][] keyliststr = new String[lines.length][];

		// 读取所有字段
		for (int i = 0; i < lines.length; i++) {
			keyliststr[i] = lines[i].split("\t");
		}

		// An empty first line splits to a single empty field, which selects the default board.
		if (keyliststr[0][0].equals("")) {
			// 读取球桌
			GameStateData.init();
			GameStateData.instance.boardData = BoardData.defaultBoardData;
		} else {
			// 读取球桌
			GameStateData.init();
			// The regex matches one backslash, and only the last segment is kept, so "dir\b1"
			// gives the file "b1", opened as a plain java.io.File path.
			String[] boardspaths = keyliststr[0][0].split("\\\\");
			FileHandle boardfile = new FileHandle(
					new File(boardspaths[boardspaths.length - 1])); //只保留文件名
			PoolBase.getBase().boardFile = boardfile;
			GameStateData.instance.boardData = new BoardData(boardfile);
			GameStateData.instance.rawEdgeData = new RawEdgeData(boardfile.name());
		}

		// 读取主球
		GameStateData.instance.whitePosition.set(Float.parseFloat(keyliststr[1][0]),
				Float.parseFloat(keyliststr[1][1]));

		// 读取其它球
		for (int i = 2; i < keyliststr.length; i++) {
			Vector2 v = new Vector2(Float.parseFloat(keyliststr[i][0]),
					Float.parseFloat(keyliststr[i][1]));
			int number;
			// Without a third column the ball gets a random number from 1 to 15 inclusive, so
			// numbers can repeat.
			if (keyliststr[i].length >= 3)
				number = Integer.parseInt(keyliststr[i][2]);
			else
				number = MathUtils.random(1, 15);
			GameStateData.instance.ballPositions.add(new BallData(v, number));
		}
	}
}
