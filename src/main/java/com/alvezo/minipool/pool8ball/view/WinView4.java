/*
 * Builds and runs the panel shown after a level is won. The constructor loads its assets in one
 * blocking step and records the result through LevelData.win. It derives the experience gained
 * (expget) from how much the star count improved, then builds the star and hit visuals: Spine
 * animations and particles when AssetsValues.performance >= 1, simple tweens otherwise. It ends by
 * setting up a progress bar toward the next locked cue stick. That experience flows addExpTo, then
 * unlockStick, then UnlockView4 closing, then reinitStickGroups, then addExpTo again, so leftover
 * experience carries over stick after stick. A rewarded video adds expget a second time and
 * replays the fly-to-bar effects recorded in startpos.
 */
package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.action.FollowMoveToAction;
import com.qs.actor.MyParticleActor;
import com.qs.actor.QsProgressActor;
import com.qs.assets.AssetsValues;
import com.qs.assets.MyAssets;
import com.qs.listener.ShadowClickListener;
import com.qs.listener.ShadowClickListener3Group;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.qs.utils.global.GlobalSkeletonRenderer;
import com.qs.utils.global.GlobalViewPort;
import com.qs.utils.spine.SkeletonActor2;
import com.qs.utils.spine.SkeletonGroup;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.data.FlurryData;
import com.alvezo.minipool.pool8ball.data.LevelData;
import com.alvezo.minipool.pool8ball.data.StickData;
import com.alvezo.minipool.pool8ball.data.UserData;
import com.alvezo.minipool.pool8ball.screen.MenuScreen;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;

public class WinView4 extends WinViewBase{
	/**
	 * Asset paths; the Spine and particle entries are queued only when performance >= 1, and
	 * dispose unloads them under the same test so loads and unloads stay paired.
	 */
	String spinepath3 = "spine3/success.skel";
	String spinepath4 = "spine/text.skel";
	String spinepath6 = "spine5/star_jiesuan.json";
	String spinepath7 = "spine5/fankui_js.skel";
	String effectpath1 = "effect/c3";
	String effectpath3 = "effect2/hit2";
	String effectpath4_ball = "effect3/jinqiu";
	String effectpath5_star = "effect3/xxtuowei";
	
	private final Group button_claim;
	private final Group ccsg;

	private final Actor button_next;

	private final String uipath1 = "ccs/game/winPanel4.json";
	/**
	 * When true, the constructor loads the assets and dispose unloads them; unloaded stops a
	 * second dispose call from unloading the same assets twice.
	 */
	boolean lazyload = true;
	boolean unloaded = false;

	private final Actor button_claim_dark;
	/**
	 * Set when LevelData.win returns true. It is passed to MenuScreen.initMenuScreen and gates the
	 * unlock analytics event in unlockStick.
	 */
	boolean showplay = false;
	private final Actor button_next_after;
	int efftype = 0;// 1: ball effect, 2: star effect
	/**
	 * Stage positions where the star or ball effects first started; the rewarded-video callback
	 * flies a new effect from each of them again.
	 */
	Array<Vector2> startpos = new Array<Vector2>();
	private Actor stickback;
	private Image stickfront;
	public WinView4(final int star,final int comboText) {
		if(lazyload){
			unloaded = false;
			
			MyAssets.getManager().load(uipath1, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
			if (AssetsValues.performance >= 1) {
				MyAssets.getManager().load(spinepath3, SkeletonData.class);
				MyAssets.getManager().load(spinepath4, SkeletonData.class);
				MyAssets.getManager().load(spinepath6, SkeletonData.class);
				MyAssets.getManager().load(spinepath7, SkeletonData.class);
				MyAssets.getManager().load(effectpath1, ParticleEffect.class);
				MyAssets.getManager().load(effectpath3, ParticleEffect.class);
				MyAssets.getManager().load(effectpath4_ball, ParticleEffect.class);
				MyAssets.getManager().load(effectpath5_star, ParticleEffect.class);
			}
			// Blocks until every queued asset is loaded, so the get calls below in this
			// constructor can read them directly.
			MyAssets.getManager().finishLoading();
		}
		
		PoolGame.getGame().platformAll.doodleHelper.showInterstitial();
		FlurryData.instance.firstComplete(PoolGame.getGame().gameid);
		
		SoundPlayer.instance.playsound("sounds/LevelComplete_Show.ogg");

		ccsg = ((ManagerUIEditor) MyAssets.getManager().get(uipath1))
				.createGroup();
		addActor(ccsg);
		addActor(new BannerView());

		//宽问题处理
		ccsg.findActor("group_left").setX(ccsg.findActor("group_left").getX()
				- GlobalViewPort.getShipeiExtendViewport().getXmore());
		ccsg.findActor("group_right").setX(ccsg.findActor("group_right").getX()
				+ GlobalViewPort.getShipeiExtendViewport().getXmore());

		// Read before LevelData.win is called. A stored 4 is mapped to 5 so it matches the 5 that
		// a 4-star result counts as in expget, and the oldstars < 5 test below treats it as
		// already earned.
		int oldstars = LevelData.instance.stars[PoolGame.getGame().gameid];
		if(oldstars == 4) oldstars = 5;

		if(LevelData.instance.win(PoolGame.getGame().gameid, star)){
			PoolGame.getGame().viewpage = -1;
			showplay = true;
		}

		// Experience is 10 per star gained over the previous best, with 4 stars counting as 5.
		// Example: star 4 with old 3 gives (5-3)*10 = 20; star 2 with old 3 gives -10, clamped to
		// 0.
		expget = Math.max((((star == 4) ? 5 : star) - oldstars) * 10,0);

		Actor star1 = ccsg.findActor("star1");
		star1.setVisible(false);
		Actor star2 = ccsg.findActor("star2");
		star2.setVisible(false);
		Actor star3 = ccsg.findActor("star3");
		star3.setVisible(false);
		Actor star4 = ccsg.findActor("star4");
		star4.setVisible(false);
		Actor star3d = ccsg.findActor("star3d");
		Actor star2d = ccsg.findActor("star2d");
		Actor star1d = ccsg.findActor("star1d");
		// A 4-star result shows the single star4 image and hides the dim placeholders. When
		// performance >= 1, all of these static stars are hidden again further down and replaced
		// by Spine actors.
		if(star >= 4){
			star4.setVisible(true);
			star1d.setVisible(false);
			star2d.setVisible(false);
			star3d.setVisible(false);
		}else if (star >= 3){
			star1.setVisible(true);
			star2.setVisible(true);
			star3.setVisible(true);
		}else if (star >= 2) {
			star1.setVisible(true);
			star2.setVisible(true);
		}else if (star >= 1) {
			star1.setVisible(true);
		}

		button_claim = ccsg.findActor("button_claim");
		button_next_after = ccsg.findActor("button_next_after");
		button_next = ccsg.findActor("button_next");
		button_next.getColor().a = 0;
		button_claim_dark = ccsg.findActor("button_claim_dark");
		button_claim_dark.setTouchable(Touchable.enabled);
		
		// init the video
				button_claim.addAction(new Action() {
					@Override
					public boolean act(float delta) {
						if(PoolGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo") || 
								PoolGame.getGame().platformAll.doodle.isNetworkConnected()){
							
				        	button_claim.setVisible(true);
				        }else{
				        	// if no video ready or no network, button invisible
				        	button_claim.setVisible(false);
				        }

						return false;
					}
				});

		//add listener for the video ready!
		button_claim.addListener(new ShadowClickListener3Group() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Plays the video only when it is ready; otherwise it just hides the button's
				// ready indicator.
				if(PoolGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo")){

					// Reward callback. It drops the claim buttons and adds expget to stickexp a
					// second time. The doubled experience is applied when a replayed effect
					// reaches the bar and calls addExpTo. Next stays untouchable until that bar
					// animation finishes.
					Runnable rp = new Runnable() {
						@Override
						public void run() {
							PoolGame.getGame().platformAll.doodleHelper.flurry("Ads", "ads_win", "1");
							button_claim.remove();
							button_claim_dark.remove();
							button_next_after.setVisible(true);
							button_next_after.setTouchable(Touchable.disabled);
							button_next.remove();
							stickexp += expget * 1;
							
							// add particle
							if(AssetsValues.performance >= 1){
								if(efftype == 1){
									for (Vector2 vector2 : startpos) {
										addBallEff(vector2.x,vector2.y);
									}
								}else if(efftype == 2){
									for(int i=0;i < startpos.size;i++){
										Vector2 vector2 = startpos.get(i);
										// Only the last star effect passes true, so a replay of
										// several stars calls addExpTo once.
										addStarEff(vector2.x,vector2.y,i == startpos.size - 1);
									}
								}
							}
							
						}
					};
					PoolGame.getGame().platformAll.doodleHelper.showVideoAds("rewardedVideo", rp);
					PoolGame.getGame().platformAll.doodleHelper.flurry("Ads", "ads_double", "1");
					
					SoundPlayer.instance.stopsound("sounds/GameOver_Show.ogg");
				}
				else{
					button_claim.findActor("button_claim_ready").setVisible(false);
				}
			}
		});

		Actor round = button_claim.findActor("button_claim_round");
		round.setOrigin(Align.center);
		// Spins the ring one full turn counter-clockwise every 2 seconds, forever.
		round.addAction(Actions.forever(Actions.rotateBy(-360, 2)));
		
		ccsg.findActor("button_next").addListener(
				new ShadowClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Clamps the next level index to the last entry, so the last level leads
						// back to itself. It then points levelFile at that level and returns to
						// the menu.
						int newid = MathUtils.clamp(PoolGame.getGame().gameid + 1,0,LevelData.instance.levelpath.size -1);
						PoolGame.getGame().gameid = newid;
						PoolGame.getGame().levelFile = Gdx.files.internal("Levels/"
								+ LevelData.instance.levelpath.get(newid));
						MenuScreen menuScreen = MenuScreen.initMenuScreen(showplay);
						PoolGame.getGame().setScreen(menuScreen);
						SoundPlayer.instance.playsound("sounds/LevelSelect_Click.ogg");
					}
		});
		
		// Same behaviour as button_next. This is the button left visible once the claim buttons
		// have been removed.
		ccsg.findActor("button_next_after").addListener(new ShadowClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				int newid = MathUtils.clamp(PoolGame.getGame().gameid + 1,0,LevelData.instance.levelpath.size -1);
				PoolGame.getGame().gameid = newid;
				PoolGame.getGame().levelFile = Gdx.files.internal("Levels/"
						+ LevelData.instance.levelpath.get(newid));
				MenuScreen menuScreen = MenuScreen.initMenuScreen(showplay);
				PoolGame.getGame().setScreen(menuScreen);

				SoundPlayer.instance.playsound("sounds/LevelSelect_Click.ogg");
			}
		});

		ccsg.findActor("background").setOrigin(Align.center);
		ccsg.findActor("background").setTouchable(Touchable.enabled);
		ccsg.findActor("background").setScale(
				GlobalViewPort.getShipeiExtendViewport().getModScale());
		// Widens blackback by the extra viewport width and moves it left by the same amount, so
		// its left edge reaches the screen edge while its right edge stays where it was.
		ccsg.findActor("blackback").setWidth(
				ccsg.findActor("blackback").getWidth()
						+ GlobalViewPort.getShipeiExtendViewport().getXmore());
		ccsg.findActor("blackback").setX(
				ccsg.findActor("blackback").getX()
						- GlobalViewPort.getShipeiExtendViewport().getXmore());
		
		// Sends one analytics event named after the star count; any star value outside 1 to 4
		// sends nothing.
		if(star == 4)PoolGame.getGame().platformAll.doodleHelper.flurry("Level" + FlurryData.instance.getLevelRange(), "level_4_star", ""+ PoolGame.getGame().gameid);
		else if(star == 3)PoolGame.getGame().platformAll.doodleHelper.flurry("Level" + FlurryData.instance.getLevelRange(), "level_3_star", ""+ PoolGame.getGame().gameid);
		else if(star == 2)PoolGame.getGame().platformAll.doodleHelper.flurry("Level" + FlurryData.instance.getLevelRange(), "level_2_star", ""+ PoolGame.getGame().gameid);
		else if(star == 1)PoolGame.getGame().platformAll.doodleHelper.flurry("Level" + FlurryData.instance.getLevelRange(), "level_1_star", ""+ PoolGame.getGame().gameid);
		
		//cue usage flurry
		PoolGame.getGame().platformAll.doodleHelper.flurry("Cue", "cue_use", ""+ UserData.data.getStick_choosen());
		
		//combotext 显示
		((Label) ccsg.findActor("text_combo")).setText(comboText);
		
		if(AssetsValues.performance >= 1){
			ParticleEffect effect1 = MyAssets.getManager().get(effectpath1);
			MyParticleActor myParticleActor1;
			myParticleActor1 = new MyParticleActor(effect1);
			myParticleActor1.setPosition( -360 ,GlobalViewPort.getShipeiExtendViewport().getYmore() + 720);
			addActor(myParticleActor1);
		}
		
		// Low performance: pic_success starts with its right edge at x = 0 and slides back to its
		// layout position over 0.667s. At the same time it fades in over 0.233s.
		if(AssetsValues.performance < 1){
			final Actor pic = ccsg.findActor("pic_success");
			float x = pic.getX();
			float y = pic.getY();
			pic.setX(0, Align.right);
			pic.setColor(1,1,1,0);
			pic.addAction(Actions.parallel(
					Actions.sequence(Actions.moveTo(x, y, 0.667f))
			,Actions.sequence(Actions.alpha(1,0.233f))
			));
		}else{
			// The Spine version plays "animation" once, and the listener then switches it to loop
			// "animation2". It is inserted just before pic_success so it takes that image's draw
			// order, and the image is then removed.
			SkeletonData skeletonData = MyAssets.getManager().get(spinepath3);
			final SkeletonGroup mySpineActor3 = new SkeletonGroup(GlobalSkeletonRenderer.getSkeletonRenderer(),skeletonData);
			mySpineActor3.setOrigin(37, 605);
			mySpineActor3.setScale(0.93015873f);
			mySpineActor3.setY(35);
			mySpineActor3.actor2.animationState.addListener(new AnimationState.AnimationStateAdapter(){

				@Override
				public void complete(AnimationState.TrackEntry entry) {
					if (entry.getAnimation().getName().equals("animation")) {
						mySpineActor3.actor2.animationState.setAnimation(0, "animation2", true);
					}
				}
			});
			mySpineActor3.actor2.animationState.setAnimation(0, "animation",false);
			
			ccsg.findActor("pic_success").getParent().addActorBefore(ccsg.findActor("pic_success"), mySpineActor3);
			ccsg.findActor("pic_success").remove();
		}
		
		
        if(AssetsValues.performance >= 1){
        	star1d.setVisible(false);
        	star2d.setVisible(false);
        	star3d.setVisible(false);
        	
        	star1.setVisible(false);
        	star2.setVisible(false);
        	star3.setVisible(false);
        	star4.setVisible(false);
        	
        	if(star>=4){
    			//star4 的效果
				SkeletonData skeletonData = MyAssets.getManager().get(spinepath4);
				final SkeletonActor2 mySpineActor4 = new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(),skeletonData){
					@Override
					public void act(float delta) {
						// Advances the skeleton at 4/5 of real time, which slows the animation
						// down.
						super.act(delta * 4.0f/5.0f);
					};
				};
				
				// The wrapper group is centred on star4, so the skeleton's origin sits at the
				// star's centre.
				Group parent = new Group();
				parent.addActor(mySpineActor4);
				parent.setPosition(star4.getX(Align.center), star4.getY(Align.center),Align.center);
				
				star4.getParent().addActorBefore(star4, parent);
				mySpineActor4.animationState.setAnimation(0, "ball",false);
				// The ball effect only fires the first time 4 stars are earned. Its start point is
				// taken now from the actor hierarchy, and the effect is launched 0.7s later.
				if(oldstars < 5){
					final Vector2 v2 = new Vector2(0,0);
					parent.localToStageCoordinates(v2);
					
					addAction(Actions.delay(0.7f ,Actions.run(new Runnable() {
						@Override
						public void run() {
							addBallEff(v2.x,v2.y);
							efftype = 1;
							startpos.add(new Vector2(v2.x,v2.y));
						}
					})));
				}
				mySpineActor4.animationState.addListener(new AnimationState.AnimationStateAdapter(){

					@Override
					public void complete(AnimationState.TrackEntry entry) {
						if (entry.getAnimation().getName().equals("ball")) {
							mySpineActor4.animationState.setAnimation(0, "ball2", true);
						}
					}
				});
	        	
        	}else{
        		// All three stars share one skeleton. "1" loops as the base. "3" loops for a star
        		// earned both before and now. "2" plays once for a newly earned star, and the
        		// listeners then switch it to loop "3".
        		SkeletonData skeletonData = MyAssets.getManager().get(spinepath6);
        		
        		final SkeletonActor2 star1spine = new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(),skeletonData);;
				star1spine.setPosition(star1.getX(Align.center), star1.getY(Align.center),Align.center);
				star1.getParent().addActorBefore(star1, star1spine);
				
				star1spine.animationState.setAnimation(0, "1",true);
				if(oldstars >= 1 && star >= 1){
					star1spine.animationState.setAnimation(0, "3",true);
				}
				
				star1spine.animationState.addListener(new AnimationState.AnimationStateAdapter(){
					
					@Override
					public void complete(AnimationState.TrackEntry entry) {
						if (entry.getAnimation().getName().equals("2")) {
							star1spine.animationState.setAnimation(0, "3", true);
						}
					}
				});
				
				final SkeletonActor2 star2spine = new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(),skeletonData);
				star2spine.setPosition(star2.getX(Align.center), star2.getY(Align.center),Align.center);
				star2.getParent().addActorBefore(star2, star2spine);
				
				star2spine.animationState.setAnimation(0, "1",true);
				if(oldstars >= 2 && star >= 2){
					star2spine.animationState.setAnimation(0, "3",true);
				}
				star2spine.animationState.addListener(new AnimationState.AnimationStateAdapter(){
					@Override
					public void complete(AnimationState.TrackEntry entry) {
						if (entry.getAnimation().getName().equals("2")) {
							star2spine.animationState.setAnimation(0, "3", true);
						}
					}
				});
				
				final SkeletonActor2 star3spine = new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(),skeletonData);
				star3spine.setPosition(star3.getX(Align.center), star3.getY(Align.center),Align.center);
				star3.getParent().addActorBefore(star3, star3spine);
				
				star3spine.animationState.setAnimation(0, "1",true);
				if(oldstars >= 3 && star >= 3){
					star3spine.animationState.setAnimation(0, "3",true);
				}
				star3spine.animationState.addListener(new AnimationState.AnimationStateAdapter(){
					@Override
					public void complete(AnimationState.TrackEntry entry) {
						if (entry.getAnimation().getName().equals("2")) {
							star3spine.animationState.setAnimation(0, "3", true);
						}
					}
				});
				
				// act(0) applies each star's first pose so it is correct on the first frame drawn.
				star1spine.act(0);
				star2spine.act(0);
				star3spine.act(0);
				
				// oldstars decides which stars are new, and each new star fires at 0.2s intervals.
				// Only the first new star passes true to addStarEff, so experience is added once.
				// Example: old 1, star 3: star2 fires at 0.2s and adds experience, star3 fires at
				// 0.4s.
				if(oldstars == 0){
					addAction(Actions.sequence(Actions.delay(0.2f)
							, Actions.run(new Runnable() {
								@Override
								public void run() {
									if (star >= 1) {
										star1spine.animationState.setAnimation(0, "2", false);
										
										final Vector2 v2 = new Vector2(0,0);
										star1spine.localToStageCoordinates(v2);
										
										addStarEff(v2.x,v2.y,true);
										efftype = 2;
										startpos.add(new Vector2(v2.x,v2.y));
									}
								}
							})
							,Actions.delay(0.2f)
							, Actions.run(new Runnable() {
								@Override
								public void run() {
									if (star >= 2) {
										star2spine.animationState.setAnimation(0, "2", false);
										
										final Vector2 v2 = new Vector2(0,0);
										star2spine.localToStageCoordinates(v2);
										
										addStarEff(v2.x,v2.y,false);
										efftype = 2;
										startpos.add(new Vector2(v2.x,v2.y));
									}
								}
							}), Actions.delay(0.2f),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									if (star >= 3) {
										star3spine.animationState.setAnimation(0, "2", false);
										final Vector2 v2 = new Vector2(0,0);
										star3spine.localToStageCoordinates(v2);
										
										addStarEff(v2.x,v2.y,false);
										efftype = 2;
										startpos.add(new Vector2(v2.x,v2.y));
									}
								}
							})
							));
				}else if(oldstars == 1){
					addAction(Actions.sequence(Actions.delay(0.2f)
							, Actions.run(new Runnable() {
								@Override
								public void run() {
									if (star >= 2) {
										star2spine.animationState.setAnimation(0, "2", false);
										final Vector2 v2 = new Vector2(0,0);
										star2spine.localToStageCoordinates(v2);
										
										addStarEff(v2.x,v2.y,true);
										efftype = 2;
										startpos.add(new Vector2(v2.x,v2.y));
									}
								}
							}), Actions.delay(0.2f)
							, Actions.run(new Runnable() {
								@Override
								public void run() {
									if (star >= 3) {
										star3spine.animationState.setAnimation(0, "2", false);
										final Vector2 v2 = new Vector2(0,0);
										star3spine.localToStageCoordinates(v2);
										
										addStarEff(v2.x,v2.y,false);
										efftype = 2;
										startpos.add(new Vector2(v2.x,v2.y));
									}
								}
							})
							));
				}
				else if(oldstars == 2){
					addAction(Actions.sequence(Actions.delay(0.2f)
							, Actions.run(new Runnable() {
								@Override
								public void run() {
									if (star >= 3) {
										star3spine.animationState.setAnimation(0, "2", false);
										
										final Vector2 v2 = new Vector2(0,0);
										star3spine.localToStageCoordinates(v2);
										
										addStarEff(v2.x,v2.y,true);
										efftype = 2;
										startpos.add(new Vector2(v2.x,v2.y));
									}
								}
							})
							));
				}
        	}
        	
        	
        }else if(expget > 0){
        	addAction(Actions.delay(0.5f,Actions.run(new Runnable() {
				@Override
				public void run() {
					addExpTo(expget);
				}
			})));
        }
        
        // lighta is the flash that addBallEff and addStarEff move to the bar's end on arrival. It
        // exists only when performance >= 1, which is the only setting under which those methods
        // are called.
        if(AssetsValues.performance >= 1){
        	SkeletonData skeletonData = MyAssets.getManager().get(spinepath7);
        	lighta = new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(),skeletonData);
        	lighta.setPosition(200, 477);
			addActor(lighta);
        }
        
        Group group_hits = ccsg.findActor("group_hits");
        // Shows hit_all for a 4-star result and hit_normal otherwise.
        if (star >= 4) {
			group_hits.findActor("hit_normal").setVisible(false);
		}else{
			group_hits.findActor("hit_all").setVisible(false);
		}
        
        float x = group_hits.getX();
        float y = group_hits.getY();
        // Slides the hits group in from x = 1280 back to its layout position while it fades in.
        group_hits.setX(1280);
        group_hits.setColor(1, 1, 1, 0);
        group_hits.addAction(Actions.parallel(
				Actions.sequence(Actions.moveTo(x, y, 0.667f))
		,Actions.sequence(Actions.alpha(1,0.233f))
		,Actions.run(new Runnable() {
			@Override
			public void run() {
				if(AssetsValues.performance >= 1){
					Actor actor = group_hits.findActor("hit_normal");
					ParticleEffect effect1 = MyAssets.getManager().get(effectpath3);
					MyParticleActor myParticleActor1;
					myParticleActor1 = new MyParticleActor(effect1);
					
					myParticleActor1.setPosition( group_hits.getWidth()/2.0f , actor.getY(Align.center));
					group_hits.addActorBefore(actor,myParticleActor1);
				}
			}
		})
		));
        
        // Buttons stay disabled until the bar animation in addExpTo finishes, or until
        // initStickGroups finds there is no experience to animate.
        button_claim.setTouchable(Touchable.disabled);
        button_next_after.setTouchable(Touchable.disabled);
        button_next.setTouchable(Touchable.disabled);
        // Called last because it needs the button fields and expget, both set above.
        initStickGroups();
	}

	private SkeletonActor2 lighta;

	/**
	 * stickexp is the experience held toward the current target stick, and totalexp is that
	 * stick's unlock threshold.
	 */
	private int stickexp ,totalexp;
	int expget;
	/**
	 * Stays null when every stick is already unlocked; both effect methods then return at once.
	 */
	private QsProgressActor qsProgressActor;
	/**
	 * Copies the loaded effect so each flight has its own particle state. The target is the bar
	 * image's right edge, read once at call time. On arrival, the effect is allowed to finish,
	 * lighta plays "qiu", and the current stickexp is applied.
	 */
	private void addBallEff(final float x,final float y){
		if(qsProgressActor == null) return;
		
        ParticleEffect effect1 = MyAssets.getManager().get(effectpath4_ball,ParticleEffect.class);
		final MyParticleActor myParticleActor1 = new MyParticleActor(
				new ParticleEffect(effect1));
		myParticleActor1.setPosition(x, y);
		
		ccsg.addActor(myParticleActor1);
        final float x2 = qsProgressActor.image.getX(Align.right);
        final float y2 = qsProgressActor.image.getY(Align.right);
	        myParticleActor1.addAction(Actions.sequence(
	        		Actions.moveTo(x2, y2, 0.7f)
	        		,Actions.run(new Runnable() {
						@Override
						public void run() {
							myParticleActor1.getParticleEffect().allowCompletion();
							
							lighta.setPosition(x2, y2);
							lighta.animationState.setAnimation(0, "qiu", false);
							
							SoundPlayer.instance.playsound("sounds2/cue_receive.mp3");
							addExpTo(stickexp);
						}
					})
			));
	}
	private void addStarEff(final float x,final float y,final boolean expadd){
		if(qsProgressActor == null) return;
		
		// Subtracts the extra viewport width from the stage x before placing the particle inside
		// ccsg.
		final float x1 = x - GlobalViewPort.getShipeiExtendViewport().getXmore();
        ParticleEffect effect1 = MyAssets.getManager().get(effectpath5_star,ParticleEffect.class);
		final MyParticleActor myParticleActor1 = new MyParticleActor(
				new ParticleEffect(effect1));
		myParticleActor1.setPosition(x1, y);
		
		ccsg.addActor(myParticleActor1);
	    
	    // Unlike the ball effect, this action follows the bar image's right edge while moving, so
	    // it lands there even if the image changes during the 0.7s flight.
	    FollowMoveToAction followMoveToAction = new FollowMoveToAction();
	    followMoveToAction.setFollow(qsProgressActor.image,Align.center, Align.right);
	    followMoveToAction.setDuration(0.7f);
	    followMoveToAction.setInterpolation(null);
	    
	    
	    
	        myParticleActor1.addAction(
	        		Actions.sequence(followMoveToAction
	        		,Actions.run(new Runnable() {
						@Override
						public void run() {
							myParticleActor1.getParticleEffect().allowCompletion();
							
							lighta.setPosition(qsProgressActor.image.getX(Align.right), qsProgressActor.image.getY(Align.right));
							lighta.animationState.setAnimation(0, "xing", false);
							
							SoundPlayer.instance.playsound("sounds2/cue_receive.mp3");
							// Only the flagged effect applies experience, so a row of stars adds
							// it once.
							if(expadd)addExpTo(stickexp);
						}
					})
	        		
			));
	        
	}
	
	/**
	 * Picks the next locked stick. stickunow is wrapped into range, then the unlock sequence is
	 * walked cyclically until a stick with stickunlocki 0 is found. A full circle back to the
	 * start gives -1. Example: with 5 entries, start 3, and entries 3 and 4 unlocked, the walk
	 * stops at 0. The index reached is saved.
	 */
	private void initStickGroups(){
		
		LevelData.instance.stickunow = LevelData.instance.stickunow % StickData.stickunlockseq.length;
    	int unnow = LevelData.instance.stickunow;
    	int stickid = StickData.stickunlockseq[unnow].id;
    	// find the next stick that is still locked, -1 if all are unlocked
    	loop0: while (LevelData.instance.stickunlocki[stickid] != 0 ) {
    		unnow++;
    		unnow = unnow % StickData.stickunlockseq.length;
    		if(unnow == LevelData.instance.stickunow){
    			stickid = -1;
    			break loop0;
			}else{
				stickid = StickData.stickunlockseq[unnow].id;
			}
		}
    	
    	LevelData.instance.setStickunow(unnow);
    	
    	if(stickid != -1){
    		// A layout missing the named stick actors is caught and printed here, leaving
    		// stickfront or stickback as whatever findActor returned.
    		try {
    			stickfront = ccsg.findActor(StickData.sticks[stickid].path);
    			stickback = ccsg.findActor(StickData.sticks[stickid].path + "_2");
    			
            	stickfront.setVisible(true);
            	stickback.setVisible(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	Group level_point_now = ccsg.findActor("level_point_now");
    	// Every stick is unlocked, so no bar is built and no experience animation will run. Next
    	// is enabled now, and the level marker and any stick images are hidden.
    	if(stickid == -1){
    		button_claim.remove();
    		button_claim_dark.remove();
    		button_next_after.setVisible(true);
    		button_next.remove();
    		
    		button_claim.setTouchable(Touchable.enabled);
    		button_next_after.setTouchable(Touchable.enabled);
    		button_next.setTouchable(Touchable.enabled);
        	
    		//stickALL,去掉这个东东
    		level_point_now.setVisible(false);
    		if (stickfront != null) {
    			stickfront.setVisible(false);
    		}
    		if (stickback != null) {
    			stickback.setVisible(false);
    		}
    	}else{
    		// With no experience gained, no bar animation will enable the buttons later, so they
    		// are enabled here.
    		if(expget == 0){
    			button_claim.remove();
        		button_claim_dark.remove();
        		button_next_after.setVisible(true);
        		button_next.remove();
        		
        		button_claim.setTouchable(Touchable.enabled);
        		button_next_after.setTouchable(Touchable.enabled);
        		button_next.setTouchable(Touchable.enabled);
    		}
    		
    		totalexp = StickData.stickunlockseq[unnow].exp;
    		stickexp = LevelData.instance.stickexp;
    		
    		
			
			
			button_claim.remove();
			button_claim_dark.remove();
    		button_next_after.setVisible(true);
    		button_next.remove();
    		
			// The bar starts at the saved progress. expget is added to stickexp below but saved
			// only by addExpTo, which animates the gap. Example: saved 30 of 100 and expget 20:
			// the bar starts at 0.3 and moves to 0.5.
			qsProgressActor = new QsProgressActor(stickfront);
			qsProgressActor.setPercent(stickexp  * 1.0f / totalexp);
			
			
			final Label life_text = level_point_now.findActor("life_text");
			// Runs every frame (returns false). It keeps the level marker centred on the bar
			// image's right end, 2 units above it, showing the percentage truncated to an integer.
			level_point_now.addAction(new Action(){
				@Override
				public boolean act(float delta) {
					level_point_now.setX(qsProgressActor.image.getX() + qsProgressActor.image.getWidth(),Align.center);
					level_point_now.setY(qsProgressActor.image.getY() + qsProgressActor.image.getHeight() + 2.0f,Align.bottom);
					
					life_text.setText((int) (qsProgressActor.percent * 100) + "%");
					return false;
				}
			});
			
			stickexp += expget;
    	}
	}
	/**
	 * Runs after the unlock dialog closes. It repeats the locked-stick search, hides the previous
	 * stick's images, and points the existing bar at the new stick.
	 */
	private void reinitStickGroups(){
		//完成后，沿用这个stickgroup,只是记录上次的值
	  	LevelData.instance.stickunow = LevelData.instance.stickunow % StickData.stickunlockseq.length;
    	int unnow = LevelData.instance.stickunow;
    	int stickid = StickData.stickunlockseq[unnow].id;
    	loop0: while (LevelData.instance.stickunlocki[stickid] != 0 ) {
    		unnow++;
    		unnow = unnow % StickData.stickunlockseq.length;
    		if(unnow == LevelData.instance.stickunow){
    			stickid = -1;
    			break loop0;
			}else{
				stickid = StickData.stickunlockseq[unnow].id;
			}
		}
    	
    	LevelData.instance.setStickunow(unnow);
    	
    	stickfront.setVisible(false);
    	stickback.setVisible(false);
    	if(stickid != -1){
    		try {
    			stickfront = ccsg.findActor(StickData.sticks[stickid].path);
    			stickback = ccsg.findActor(StickData.sticks[stickid].path + "_2");
    			stickfront.setVisible(true);
    			stickback.setVisible(true);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	
		qsProgressActor.setImage(stickfront);
		
    	Group level_point_now = ccsg.findActor("level_point_now");
    	if(stickid == -1){
    		button_claim.remove();
    		button_claim_dark.remove();
    		button_next_after.setVisible(true);
    		button_next.remove();
    		
			// With no locked stick left, stickfront and stickback still refer to the last stick
			// shown, so they are hidden here together with the marker.
			stickfront.setVisible(false);
			level_point_now.setVisible(false);
			stickback.setVisible(false);
    	}else{
    		totalexp = StickData.stickunlockseq[unnow].exp;
    		
    		// Resets the bar to empty and feeds in the leftover experience. If the leftover
    		// exceeds the new threshold, addExpTo unlocks again and this chain repeats.
    		qsProgressActor.setPercent(0  * 1.0f / totalexp);
    		addExpTo(stickexp);
    	}
	}
	public void addExpTo(final int expaddto){
		
		System.out.println("addExpto " + stickexp + " " + totalexp);
		
		// Below the threshold, the experience is saved and the bar animates to stickexp /
		// totalexp.
		if(stickexp < totalexp){
			LevelData.instance.setStickexp(stickexp);
			
			// animate the progress bar up to the current exp
			addAction(new Action(){
				
				float percentnow = qsProgressActor.percent;
				float percenttarget = stickexp  * 1.0f / totalexp;
				float add = 0.0f;
				{
					add = percenttarget - percentnow;
				}

				@Override
				public boolean act(float delta) {
					
					// Moves by add * delta / 0.7 per frame, so the bar covers the whole gap in
					// about 0.7s. Example: 0.3 to 0.5 at 60 fps adds about 0.0048 per frame.
					percentnow += add * delta / 0.7f;
					
					// On reaching the target, the bar is snapped to it and the buttons are
					// enabled; button_next fades in after a 0.5s delay. Returning true ends the
					// action.
					if(percentnow > percenttarget){
						percentnow = percenttarget;
						qsProgressActor.setPercent(percentnow);
						
						button_claim.setTouchable(Touchable.enabled);
			    		button_next_after.setTouchable(Touchable.enabled);
			    		button_next.setTouchable(Touchable.enabled);
						button_next.addAction(Actions.sequence(Actions.delay(0.5f),Actions.parallel(Actions.alpha(1,0.5f),Actions.touchable(Touchable.enabled))));
						
						
						return true;
					}
					
					qsProgressActor.setPercent(percentnow);
					return false;
				}
			});
			
			return;
		}else{
			// At or over the threshold, the remainder is saved. Example: 120 with a threshold of
			// 100 stores 20. The bar is then filled to 1, and unlockStick runs after the fill.
			stickexp -= totalexp;
			LevelData.instance.setStickexp(stickexp);
			
			// fill the progress bar, then unlock the stick
			addAction(Actions.sequence(
				new Action(){
				
					float percentnow = qsProgressActor.percent;
					float percenttarget = 1;
					float add = 0.0f;
					{
						add = percenttarget - percentnow;
					}
	
					@Override
					public boolean act(float delta) {
						
						percentnow += add * delta / 0.7f;
						
						if(percentnow > percenttarget){
							percentnow = percenttarget;
							qsProgressActor.setPercent(percentnow);
							
							
							return true;
						}
						
						qsProgressActor.setPercent(percentnow);
						return false;
					}
				},Actions.run(new Runnable() {
					@Override
					public void run() {
						unlockStick();
					}
				}))
			);
			
			return;
		}
	}
	
	/**
	 * The stick at stickunow is the one the bar was filling. stickunow is advanced by one
	 * cyclically and saved, then the unlock dialog is shown.
	 */
	private void unlockStick(){

    	LevelData.instance.stickunow = LevelData.instance.stickunow % StickData.stickunlockseq.length;
    	int unnow = LevelData.instance.stickunow;
    	int stickid = StickData.stickunlockseq[unnow].id;
    	
    	unnow++;
    	unnow = unnow % StickData.stickunlockseq.length;
    	LevelData.instance.setStickunow(unnow);
    	
    	if(showplay)PoolGame.getGame().platformAll.doodleHelper.flurry("Cue", stickid + "_unlock", "" + LevelData.instance.unlock);
    	
    	// Closing the dialog re-enables the buttons and moves on to the next stick with the
    	// leftover experience.
    	addActor(new UnlockView4(stickid){

			@Override
			protected void onclose() {
				button_claim.setTouchable(Touchable.enabled);
	    		button_next_after.setTouchable(Touchable.enabled);
	    		button_next.setTouchable(Touchable.enabled);
				reinitStickGroups();
			}
		});
    	
	}

	/**
	 * Unloads exactly the set loaded in the constructor, under the same performance test. The
	 * unloaded flag makes repeated dispose calls unload only once.
	 */
	@Override
	public void dispose(){
		if(lazyload){
			if(!unloaded){
				unloaded = true;
				
				MyAssets.getManager().unload(uipath1);
				if (AssetsValues.performance >= 1) {
					MyAssets.getManager().unload(spinepath3);
	            	MyAssets.getManager().unload(spinepath4);
	            	MyAssets.getManager().unload(spinepath6);
	            	MyAssets.getManager().unload(spinepath7);
	            	MyAssets.getManager().unload(effectpath1);
	            	MyAssets.getManager().unload(effectpath3);
	            	MyAssets.getManager().unload(effectpath4_ball);
	            	MyAssets.getManager().unload(effectpath5_star);
				}
			}
		}
	}
}
