/*
 * Shows a progress screen while the game's assets load. show queues sounds, UI layouts, skeletons,
 * particle effects and the selected menu map on the shared asset manager, and builds the menu
 * screen up front. render then advances loading every frame and displays a value that rises with
 * elapsed time but never passes real load progress. Once loading is done and that value reaches
 * one, the screen switches once. It goes to the tutorial when LevelData.instance.tuto is 0, and
 * otherwise to the prebuilt menu screen. Optional assets and the fade transition are used only
 * when AssetsValues.performance is at least 1.
 */
package com.alvezo.minipool.pool8ball.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.assets.AssetsValues;
import com.qs.assets.MyAssets;
import com.qs.stage.ShipeiStage;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.qs.utils.global.GlobalBatch;
import com.qs.utils.global.GlobalViewPort;
import com.alvezo.minipool.pool8ball.PoolBase;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.data.LevelData;
import com.alvezo.minipool.pool8ball.view.LoadingView;

public class LoadingScreen extends ScreenAdapter {

	Stage stage;

	private LoadingView loadingView;

	private Label text_progress;

	/**
	 * -1 marks that no frame has rendered yet. After that, render adds elapsed seconds and then
	 * caps the value at load progress, so it serves as both timer and displayed fraction.
	 */
	float timeall = -1f;
	/** Set once the switch to the next screen has begun, so it begins only once. */
	boolean leaving = false;

	private MenuScreen menuScreen;

	@Override
	public void show() {
		stage = new ShipeiStage(GlobalViewPort.getShipeiExtendViewport(), GlobalBatch.getCpuPolygonSpriteBatch());

		loadingView = new LoadingView();

		// render sets this label's text every frame, so the loading layout must contain an actor
		// with this name.
		text_progress = loadingView.findActor("text_progress");

		stage.addActor(loadingView);

		Gdx.input.setInputProcessor(stage);
		
		
		// Anything queued earlier is completed first; this screen's own loads are then advanced in
		// slices from render.
		MyAssets.getManager().finishLoading();
		
		loadSounds();

		MyAssets.getManager().load("ccs/game/gameScreen4.json", ManagerUIEditor.class,
				new ManagerUILoader.ManagerUIParameter("ccs/"));
		
		// Skeletons and particle effects in this and the later performance blocks are queued only
		// when performance is at least 1.
		if(AssetsValues.performance >= 1){
			MyAssets.getManager().load("spine/tili.skel", SkeletonData.class);
			
			MyAssets.getManager().load("spine/tili_fankui.skel", SkeletonData.class);
			

			MyAssets.getManager().load("spine/tq_ztili.skel", SkeletonData.class);
			
			MyAssets.getManager().load("effect2/jindutiao2", ParticleEffect.class);
		}
		
		MyAssets.getManager().load("ccs/menu/playPanel4.json", ManagerUIEditor.class,
				new ManagerUILoader.ManagerUIParameter("ccs/"));
		
		if(AssetsValues.performance >= 1){
			MyAssets.getManager().load("spine/bei.skel", SkeletonData.class);
		}
		
		MyAssets.getManager().load("ccs/game/bannerLayer.json", ManagerUIEditor.class,
				new ManagerUILoader.ManagerUIParameter("ccs/"));
		
		MyAssets.getManager().load("ccs/game/bannerLayer.json", ManagerUIEditor.class,
				new ManagerUILoader.ManagerUIParameter("ccs/"));
		
		MyAssets.getManager().load("ccs/game/gameMidLayer.json", ManagerUIEditor.class,
				new ManagerUILoader.ManagerUIParameter("ccs/"));
		
		MyAssets.getManager().load("ccs/game/stickItem.json", ManagerUIEditor.class,
				new ManagerUILoader.ManagerUIParameter("ccs/"));
		
		MyAssets.getManager().load("ccs/game/gameUpLayer.json", ManagerUIEditor.class,
				new ManagerUILoader.ManagerUIParameter("ccs/"));
		
		MyAssets.getManager().load("effect2/cstw", ParticleEffect.class);
		
		if(AssetsValues.performance >= 1){
			MyAssets.getManager().load("spine/text.skel", SkeletonData.class);
			
			MyAssets.getManager().load("spine/tili.skel", SkeletonData.class);

			MyAssets.getManager().load("effect/sd_tw", ParticleEffect.class);

			MyAssets.getManager().load("effect/bao", ParticleEffect.class);
			
			MyAssets.getManager().load("spine3/csdaoju.skel", SkeletonData.class);

			MyAssets.getManager().load("spine2/tili_hit.skel", SkeletonData.class);
			MyAssets.getManager().load("spine2/hitlianji.skel", SkeletonData.class);
			
			MyAssets.getManager().load("spine2/csfk.skel", SkeletonData.class);
			
			MyAssets.getManager().load("spine3/caiqiu.skel", SkeletonData.class);
			
			MyAssets.getManager().load("spine3/csdjxs.skel", SkeletonData.class);
		}

		// The menu screen is created now, while loading is still running, so the switch later only
		// has to hand it to setScreen.
		menuScreen = MenuScreen.initMenuScreen();
		
		int viewpage = PoolGame.getGame().viewpage;
		
		MapData data = PoolGame.getGame().assets.mapData[viewpage];
		// A map that is not downloaded is looked up under ccs/menumap2/, while a downloaded one
		// uses its path as given. A path of m1 therefore gives ccs/menumap2/m1.json or m1.json.
		if(!data.download){
			String spath = "ccs/menumap2/"+data.path+".json";
			PoolGame.getGame().assets.loadMap(spath, false, data.ccspath);
		} else {
			String spath = data.path+".json";
			PoolGame.getGame().assets.loadMap(spath, true, data.ccspath);
		}
	}
	
	/**
	 * Only queues the loads; nothing here waits for them, and render drives them to completion.
	 */
	private void loadSounds(){

		MyAssets.getManager().load("sounds/Ball_Bump.ogg", Sound.class);

		MyAssets.getManager().load("sounds/Ball_BumpTable.mp3", Sound.class);

		MyAssets.getManager().load("sounds/Ball_In.ogg", Sound.class);
		MyAssets.getManager().load("sounds/CueBall_In.mp3", Sound.class);
		MyAssets.getManager().load("sounds/Shot_Heavy.ogg", Sound.class);
		MyAssets.getManager().load("sounds/Shot_Light.ogg", Sound.class);
		MyAssets.getManager().load("sounds/Shot_Medium.ogg", Sound.class);

		MyAssets.getManager().load("sounds/Adjustment_Swipe.ogg", Sound.class);
		MyAssets.getManager().load("sounds/Adjustment_Swipe-01.ogg", Sound.class);
		MyAssets.getManager().load("sounds/Adjustment_Swipe-02.ogg", Sound.class);


		MyAssets.getManager().load("sounds/Ball_Click.ogg", Sound.class);
		MyAssets.getManager().load("sounds/Setting_Click.ogg", Sound.class);
		MyAssets.getManager().load("sounds/LevelSelect_Click.ogg", Sound.class);
		MyAssets.getManager().load("sounds/LevelStart_Click.ogg", Sound.class);
		MyAssets.getManager().load("sounds/CueEquip_Click.ogg", Sound.class);
		MyAssets.getManager().load("sounds/GameOver_Show.ogg", Sound.class);
		MyAssets.getManager().load("sounds/GameOver_Show-01.ogg", Sound.class);
		MyAssets.getManager().load("sounds/CountDown_Show.ogg", Sound.class);
		MyAssets.getManager().load("sounds/LevelComplete_Show.ogg", Sound.class);
		MyAssets.getManager().load("sounds/CueUnlock_Show.ogg", Sound.class);
		MyAssets.getManager().load("sounds/StarShining_Show.ogg", Sound.class);
		MyAssets.getManager().load("sounds/PageAnimation_Show.ogg", Sound.class);
		MyAssets.getManager().load("sounds/PageAnimation_Show-01.ogg", Sound.class);
		MyAssets.getManager().load("sounds/PageAnimation_Show-02.ogg", Sound.class);
		MyAssets.getManager().load("sounds/AllHit_Show.mp3", Sound.class);
		MyAssets.getManager().load("sounds/Highlight_Show.ogg", Sound.class);
		MyAssets.getManager().load("sounds/Combo_Show.ogg", Sound.class);
		MyAssets.getManager().load("sounds/Combo_Show-01.ogg", Sound.class);
		MyAssets.getManager().load("sounds/TrophyAchieve_Show.ogg", Sound.class);
		MyAssets.getManager().load("sounds/PointCue_Show.ogg", Sound.class);

		MyAssets.getManager().load("sounds/Life_Gain.ogg", Sound.class);
		MyAssets.getManager().load("sounds/Life_Lose.ogg", Sound.class);
		MyAssets.getManager().load("sounds/Ball_Remove.ogg", Sound.class);
		MyAssets.getManager().load("sounds/Life_Score.ogg", Sound.class);


		// This background track is queued as Music rather than Sound, and it is the same file
		// GameScreenTutorial loops.
		MyAssets.getManager().load("sounds/2D Pool BGM30s.ogg", Music.class);

		if(AssetsValues.performance >= 1){
			MyAssets.getManager().load("sounds1/excellent.ogg",
					Sound.class);
			MyAssets.getManager().load("sounds1/perfect-01.ogg",
					Sound.class);
			MyAssets.getManager().load("sounds1/unbelievable-02.ogg",
					Sound.class);
			MyAssets.getManager().load("sounds1/clearance-02.ogg",
					Sound.class);
			MyAssets.getManager().load("sounds1/well play-02.ogg",
					Sound.class);
			
			MyAssets.getManager().load("sounds2/Box_Open.ogg",
					Sound.class);
			MyAssets.getManager().load("sounds2/Door_Open.ogg",
					Sound.class);
			MyAssets.getManager().load("sounds2/Level_Unlock.ogg",
					Sound.class);
			MyAssets.getManager().load("sounds2/Level_Update.ogg",
					Sound.class);
			MyAssets.getManager().load("sounds2/Reward_Achieve-01.ogg",
					Sound.class);
			MyAssets.getManager().load("sounds2/Highlight_Show.ogg",
					Sound.class);
			
			MyAssets.getManager().load("sounds2/cue_receive.mp3",
					Sound.class);
			
			MyAssets.getManager().load("sounds2/unlock_up.mp3",
					Sound.class);
		}
	}

	@Override
	public void render(float delta) {

		// The stage gets a delta capped at 1/30 s, but the progress timer below adds the raw
		// delta.
		stage.act(Math.min(delta, 1 / 30f));

		Gdx.gl.glClearColor(100 / 255f, 149 / 255f, 237 / 255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.draw();

		// The first frame only resets the timer to 0 and ignores its delta, so time spent before
		// rendering began is not counted.
		if (timeall < 0f)
			timeall = 0f;
		else
			timeall += delta / 1f;

		// update comes first in the condition, so loading advances every frame even after leaving
		// is set. The leaving flag stops a second switch from starting while the first one is
		// still fading.
		if (MyAssets.getManager().update(50) && timeall >= 1f && !leaving) {// 仅在载入效果时间和数据都完成才转场
					leaving = true;
					// Pinning the value at 1 makes the label read 100% from now on, since progress
					// is also 1 once loading is done.
					timeall = 1f;
					// A tuto value of 0 sends the player to the tutorial level file; any other
					// value goes to the menu.
					if (LevelData.instance.tuto == 0){
						Runnable runnable = new Runnable() {
	
							@Override
							public void run() {
								PoolGame.getGame().levelFile = Gdx.files.internal("Levels/tutorial.txt");
								PoolGame.getGame().setScreen(new GameScreenTutorial());
							}
						};
						// With performance at least 1, the switch is handed to a BlackBackUtils
						// overlay actor; otherwise it runs at once.
						if(AssetsValues.performance >= 1)
						stage.addActor(BlackBackUtils.blackonActor(stage.getWidth(), stage.getHeight(), runnable));
						else 
							runnable.run();
					}
					else{
						Runnable runnable = new Runnable() {
	
							@Override
							public void run() {
								PoolBase.getBase().setScreen(menuScreen);
								PoolGame.getGame().platformAll.doodleHelper.showInterstitial();
							}
						};
						if(AssetsValues.performance >= 1)
						stage.addActor(BlackBackUtils.blackonActor(stage.getWidth(), stage.getHeight(), runnable));
						else 
							runnable.run();
						
					}
				
		}

		// Because the value is capped after each step, it climbs at most one unit per second and
		// never exceeds progress. For example, with 0.5 s frames: 0 becomes 0.5; capped by a
		// progress of 0.3 it drops to 0.3. Then it rises to 0.8, which progress 0.9 leaves alone,
		// and then to 1.3, which is capped at 1.0.
		timeall = Math.min(timeall, MyAssets.getManager().getProgress());

		// The int cast truncates, so 0.999 shows as 99% and only a full 1 shows 100%.
		text_progress.setText((int) (timeall * 100) + "%");
		loadingView.setProgress(timeall);
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height);
	}

}
