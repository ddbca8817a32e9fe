/*
 * Drives one level marker on a level-select map: a tile image, an info group with a number badge,
 * a gold marker, a highlight overlay and a bobbing pin for the level currently being unlocked. A
 * caller fills the public actor fields, levelid, groupid, leveltoshow and the tile_pixmap cache,
 * then calls init. init reads LevelData and gives the marker one of four looks: hidden, locked
 * (grey tile with the old badge), completed (gold marker) or current (pin and pulsing light). For
 * unlocked levels it swaps the tile for a ShapeImage built from the tile's pixels, whose listener
 * animates the pin on press and opens the play panel on click. updateStar, unlockLevel and toShow
 * later animate the changes between these looks.
 */
package com.alvezo.minipool.pool8ball.view.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.qs.assets.AssetsValues;
import com.qs.listener.ShadowClickListener;
import com.qs.mini.MiniFileTextureData;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.actor.ShapeImage;
import com.alvezo.minipool.pool8ball.data.LevelData;
import com.alvezo.minipool.pool8ball.panel.CreditPanel;
import com.alvezo.minipool.pool8ball.panel.ExitPanel;
import com.alvezo.minipool.pool8ball.panel.PlayPanel4;
import com.alvezo.minipool.pool8ball.panel.PlayPanelBase;
import com.alvezo.minipool.pool8ball.panel.RatePanel;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;

public class LevelActors3 {
	private Label level_number2;
	private Actor back_now;
	/**
	 * Taken out of levelinfoi in init and moved into a separate touch-disabled overlay group.
	 */
	private Group group_now_pin;
	public Group levelinfoi;
	public Actor goldi;
	public Actor maplighti;
	public Image maptilei;
	public int levelid;
	/**
	 * Star count read from LevelData in init; 0 means not yet completed, which decides both the
	 * badge shown and the transition that updateStar plays.
	 */
	int levelstar;
	public int leveltoshow;
	public int groupid;
	public boolean showed;
	public boolean unlocked;
	public boolean unlocking;
	/**
	 * Pixel data keyed by texture file path, so the pixels of each texture file are read only once
	 * for any cache passed in here.
	 */
	public ArrayMap<String, Pixmap> tile_pixmap;
	/**
	 * -1 before any touch, 1 after a press, 0 after a release; repeated down or up events with the
	 * same status skip restarting the pin animation.
	 */
	int pinstatus=-1;
	public void init(){
		// Children are looked up by name, so levelinfoi must already hold these actors and every
		// public field must be set before init runs.
		group_now_pin=levelinfoi.findActor("group_now_pin");
		back_now=group_now_pin.findActor("back_now");
		level_number2=group_now_pin.findActor("level_number2");
		float toppadding=group_now_pin.getWidth();
		Group levelinfoiArea = new Group();
		levelinfoiArea.setTouchable(Touchable.disabled);
		levelinfoiArea.setSize(levelinfoi.getWidth(), levelinfoi.getHeight());
		levelinfoiArea.setPosition(levelinfoi.getX(), levelinfoi.getY());
		// The pin's new group is added as the last child two levels up, so it draws after that
		// parent's existing children and cannot take taps meant for the tile.
		levelinfoi.getParent().getParent().addActor(levelinfoiArea);
		levelinfoiArea.addActor(group_now_pin);
		// levelid indexes the stars array directly and must be a valid index.
		levelstar=LevelData.instance.stars[levelid];
		Label level_number=levelinfoi.findActor("level_number");
		// The shown number is one-based: levelid 99 shows "100", which also triggers the smaller
		// font scales below.
		level_number.setText(levelid+1);
		if(levelid+1 >=100)level_number.setFontScale(0.65f);
		level_number2.setText(levelid+1);
		if(levelid+1 >=100)level_number2.setFontScale(0.85f);
		level_number2.layout();
		// Groups with an id below leveltoshow are revealed, e.g. leveltoshow 3 shows groups 0 to
		// 2.
		showed=groupid<leveltoshow;
		// A level is unlocked only when it has a path entry and lies below the unlock counter;
		// with unlock 5, level 4 is the current (unlocking) one.
		unlocked=levelid<LevelData.instance.levelpath.size&&levelid<LevelData.instance.unlock;
		unlocking=levelid==LevelData.instance.unlock-1;
		// Runs before the visibility reset because it may replace maptilei; the calls below then
		// act on the replacement.
		initListener();
		// Everything is hidden first, and the branch below turns on only the parts for this
		// level's state.
		levelinfoi.findActor("back_old").setVisible(false);
		levelinfoi.findActor("level_number").setVisible(false);
		levelinfoi.findActor("shadow_now").setVisible(false);
		back_now.setVisible(false);
		level_number2.setVisible(false);
		levelinfoi.setTouchable(Touchable.disabled);
		maptilei.setVisible(false);
		levelinfoi.setVisible(false);
		goldi.setVisible(false);
		if(showed){
			maptilei.setVisible(true);
			levelinfoi.setVisible(true);
			if(unlocked){
				if(!unlocking){
					// Unlocked but not current means completed, so the gold marker is shown.
					initSwapAction();
				}else{
					levelinfoi.findActor("shadow_now").setVisible(true);
					back_now.setVisible(true);
					level_number2.setVisible(true);
					// The pin squashes and stretches from its base, while the shadow scales about
					// its centre.
					group_now_pin.setOrigin(Align.bottom);
					levelinfoi.findActor("shadow_now").setOrigin(Align.center);
					addPinAction();
				}
			}else{

				levelinfoi.findActor("back_old").setVisible(true);
				levelinfoi.findActor("level_number").setVisible(true);
				// Locked tiles are tinted to 60% grey.
				maptilei.setColor(0.6f, 0.6f, 0.6f, 1);
			}


		}
		// The highlight loops from alpha 0.5 back to 1, each half taking 4 s, for an 8 s cycle.
		if(unlocking){
			maplighti.setVisible(true);
			maplighti.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.5f, 4f, Interpolation.sine),Actions.alpha(1f, 4f, Interpolation.sine))));
		}else maplighti.setVisible(false);
	}
	/**
	 * Shows the gold marker, plus the old badge only when the level has no stars, and drops any
	 * pending tile tint tweens.
	 */
	private void initSwapAction(){
		goldi.setVisible(true);
		levelinfoi.setVisible(true);
		if(levelstar< 1){
			levelinfoi.findActor("back_old").setVisible(true);
			levelinfoi.findActor("level_number").setVisible(true);
		}

		goldi.setColor(1, 1, 1, 0);
		levelinfoi.setColor(1, 1, 1, 0);
		goldi.setColor(1, 1, 1, 1);
		maptilei.clearActions();
	}
	/**
	 * Idle bob: the pin rises 10 units and falls back while the shadow shrinks to 0.744 and
	 * regrows, each half taking 0.667 s so both stay in step. Clearing first stops loops from
	 * stacking when this runs again after a release or an unlock.
	 */
	private void addPinAction(){
		Actor shadow=levelinfoi.findActor("shadow_now");

		group_now_pin.clearActions();
		shadow.clearActions();
		group_now_pin.addAction(Actions.forever(
				Actions.sequence(
						Actions.moveBy(0, 10,0.667f, Interpolation.sineOut),
						Actions.moveBy(0, -10,0.667f, Interpolation.linear)
				)
		));
		shadow.addAction(Actions.forever(
				Actions.sequence(
						Actions.scaleTo(0.744f, 0.744f,0.667f, Interpolation.sineOut),
						Actions.scaleTo(1, 1,0.667f, Interpolation.linear)
				)
		));


	}
	/**
	 * Only shown, unlocked levels get click handling; a shown locked tile is made untouchable and
	 * hidden tiles are left as they are.
	 */
	private void initListener(){
		if(showed){
			if (unlocked) {
				initListener1();
			}else{
				maptilei.setTouchable(Touchable.disabled);
			}
		}
	}
	/**
	 * Returns early when the tile is already a ShapeImage, so calling this again from unlockLevel
	 * never wraps the tile twice; the tile's drawable must be a TextureRegionDrawable.
	 */
	private void initListener1(){
		if (maptilei instanceof ShapeImage)return;
		TextureRegion textureRegion= ((TextureRegionDrawable)maptilei.getDrawable()).getRegion();
		TextureData data =textureRegion.getTexture().getTextureData();
		ShapeImage shapeImage;
		if(data instanceof FileTextureData){
			FileTextureData fileTextureData=(FileTextureData)data;
			String path=fileTextureData.getFileHandle().path();
			Pixmap pixmap=tile_pixmap.get(path);
			// The first use of a texture file loads its pixels and stores them, and later tiles on
			// the same file reuse them.
			if(pixmap==null) {
				fileTextureData.prepare();
				pixmap=fileTextureData.consumePixmap();
				tile_pixmap.put(path,pixmap);
			}
			shapeImage=new ShapeImage(textureRegion,pixmap);
		}else if(data instanceof MiniFileTextureData){
			MiniFileTextureData fileTextureData=(MiniFileTextureData)data;
			String path=fileTextureData.getFileHandle().path();
			Pixmap pixmap=tile_pixmap.get(path);
			if(pixmap==null) {
				fileTextureData.prepare();
				pixmap=fileTextureData.consumePixmap();
				tile_pixmap.put(path,pixmap);
			}
			shapeImage=new ShapeImage(textureRegion,pixmap);
		}else throw new GdxRuntimeException("FFF");
		// The replacement copies the tile's name, size, position and scale so it sits exactly
		// where the old image was.
		shapeImage.setName(maptilei.getName());
		shapeImage.setSize(maptilei.getWidth(), maptilei.getHeight());
		shapeImage.setPosition(maptilei.getX(), maptilei.getY());
		shapeImage.setScale(maptilei.getScaleX(),maptilei.getScaleY());
		shapeImage.setTouchable(Touchable.enabled);

		shapeImage.addListener(new ShadowClickListener() {

			@Override
			protected void downAction(InputEvent event) {
				// Pressing the current level pulls the pin to (-7, 17), squashes it to 1.1 x 0.8
				// over 0.2 s and darkens the tile; other levels just grey the gold marker.
				if(unlocking) {
					if (pinstatus != 1) {
						pinstatus = 1;
						levelinfoi.clearActions();
						group_now_pin.clearActions();
						levelinfoi.findActor("shadow_now").clearActions();
						group_now_pin.addAction(Actions.moveTo(-7, 17, 0.2f, Interpolation.sine));
						levelinfoi.findActor("shadow_now").addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.sine));
						group_now_pin.addAction(Actions.scaleTo(1.1f, 0.8f, 0.2f, Interpolation.sine));
					}
					maptilei.setColor(0.6f, 0.6f, 0.6f, 1);
				}else {
					goldi.setColor(Color.GRAY);
				}
			}

			@Override
			protected void upAction(InputEvent event) {
				// Releasing eases the pin back to scale 1 and, once that finishes, restarts the
				// idle bob.
				if(unlocking) {
					if (pinstatus != 0) {
						pinstatus=0;
						levelinfoi.clearActions();
						group_now_pin.clearActions();
						levelinfoi.findActor("shadow_now").clearActions();
						group_now_pin.addAction(
								Actions.sequence(
										Actions.scaleTo(1, 1, 0.2f, Interpolation.sine),
										Actions.run(new Runnable() {
											@Override
											public void run() {
												addPinAction();
											}
										})
								)
						);
					}
					maptilei.setColor(1, 1, 1, 1);
				}else {
					goldi.setColor(Color.WHITE);
				}
			}



			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only the first pointer counts, and the click is ignored while an exit, play,
				// rate or credit panel sits on the stage root.
				if(event.getPointer()!=0)return;
				for(int i=maptilei.getStage().getRoot().getChildren().size-1;i>=0;i--){
					if(maptilei.getStage().getRoot().getChildren().get(i) instanceof ExitPanel)
						return;
					if(maptilei.getStage().getRoot().getChildren().get(i) instanceof PlayPanel4)
						return;
					if(maptilei.getStage().getRoot().getChildren().get(i) instanceof RatePanel)
						return;
					if(maptilei.getStage().getRoot().getChildren().get(i) instanceof CreditPanel)
						return;
				}
				// Records the selected level and its level file from levelpath before the play
				// panel is added, which may read them.
				PoolGame.getGame().levelstatus = 0;
				PoolGame.getGame().gameid = levelid;
				PoolGame.getGame().levelFile = Gdx.files
						.internal("Levels/"
								+ LevelData.instance.levelpath.get(levelid));
				shapeImage.getStage().addActor(PlayPanelBase.initPlayPanel());
				SoundPlayer.instance.playsound("sounds/LevelSelect_Click.ogg");
			}
		});

		// Inserted right after the original in the same parent to keep draw order; the field is
		// then repointed so later calls act on the ShapeImage.
		maptilei.getParent().addActorAfter(maptilei, shapeImage);
		shapeImage.setName(maptilei.getName());
		maptilei.getParent().removeActor(maptilei);
		maptilei =shapeImage;

	}
	/**
	 * Ignores any star count that is not higher. A first completion (levelstar 0) pops the pin and
	 * shadow up, shrinks them to 0 and hides them, whitens the tile and fades the light out. The
	 * gold marker then fades in after 0.266 s, roughly when the pin's 0.4*2/3 ≈ 0.267 s grow ends.
	 */
	public void updateStar(final int nlvstar){
		System.out.println(nlvstar);
		if(nlvstar<=levelstar)return;
		if(AssetsValues.performance>=1)SoundPlayer.instance.playsound("sounds2/Level_Update.ogg");
		if(levelstar==0) {
			group_now_pin.clearActions();
			levelinfoi.findActor("shadow_now").clearActions();
			group_now_pin.addAction(Actions.moveTo(-7, 17, 0.1f,Interpolation.sine));
			group_now_pin.addAction(
					Actions.sequence(
							Actions.scaleTo(1.11f, 1.11f, 0.4f * 2 / 3, Interpolation.sineOut),
							Actions.scaleTo(0, 0, 0.2f, Interpolation.linear),
							Actions.visible(false))
			);
			levelinfoi.findActor("shadow_now").addAction(
					Actions.sequence(
							Actions.scaleTo(0.844f, 0.844f, 0.4f * 2 / 3, Interpolation.sineOut),
							Actions.scaleTo(0, 0, 0.2f, Interpolation.linear),
							Actions.visible(false))
			);
			maptilei.addAction(Actions.sequence(
					Actions.color(new Color(1f, 1, 1, 1), 0.7f*2/3, Interpolation.linear)));


			maplighti.clearActions();
			maplighti.addAction(Actions.sequence(
					Actions.alpha(0, 0.7f*2/3, Interpolation.linear),
					Actions.visible(false)));
			// The level stops counting as current, so later presses only grey the gold marker.
			unlocking = false;
		}
		goldi.setVisible(true);
		if(levelstar==0){
			goldi.setColor(1, 1, 1, 0);
			goldi.addAction(Actions.sequence(
					Actions.delay(0.266f),
					Actions.alpha(1, 0.2f, Interpolation.linear),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							// The stars and the gold look are applied only once the fade-in ends.
							levelstar = nlvstar;
							initSwapAction();
						}
					})
			));
		}
		else {
			// A level that already had stars switches looks at once, with no animation.
			levelstar=nlvstar;
			levelinfoi.findActor("back_old").setVisible(false);
			levelinfoi.findActor("level_number").setVisible(false);
			goldi.setVisible(true);
			levelinfoi.setVisible(true);
			if(levelstar< 1){
				levelinfoi.findActor("back_old").setVisible(true);
				levelinfoi.findActor("level_number").setVisible(true);
			}
			goldi.setColor(1, 1, 1, 0);
			levelinfoi.setColor(1, 1, 1, 0);
			goldi.setColor(1, 1, 1, 1);
		}
	}

	/**
	 * Makes this the current level and attaches the listener, which swaps the tile. The old badge
	 * fades out over 0.4 s; then the pin and shadow grow from scale 0 to 1.11 (0.844 for the
	 * shadow) over 0.2 s, settle to 1 over about 0.267 s, and the idle bob starts.
	 */
	public void unlockLevel(){
		unlocked=true;
		unlocking=true;
		initListener();
		if(AssetsValues.performance>=1)SoundPlayer.instance.playsound("sounds2/Level_Unlock.ogg");


		levelinfoi.findActor("level_number").addAction(Actions.sequence(
				Actions.alpha(0, 0.6f*2/3)));
		levelinfoi.findActor("back_old").addAction(Actions.sequence(
				Actions.alpha(0, 0.6f*2/3)));

		maptilei.addAction(Actions.sequence(
				Actions.color(new Color(1f, 1, 1, 1), 0.6f*2/3, Interpolation.linear)));

		group_now_pin.setVisible(true);
		back_now.setVisible(true);
		level_number2.setVisible(true);
		levelinfoi.findActor("shadow_now").setVisible(true);
		group_now_pin.setOrigin(Align.bottom);
		levelinfoi.findActor("shadow_now").setOrigin(Align.center);
		group_now_pin.setScale(0);
		levelinfoi.findActor("shadow_now").setScale(0);
		group_now_pin.addAction(
				Actions.sequence(
						Actions.delay(0.6f*2/3),
						Actions.scaleTo(1.11f, 1.11f, 0.3f*2/3, Interpolation.linear),
						Actions.scaleTo(1, 1, 0.4f*2/3, Interpolation.sineIn),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								addPinAction();
							}
						})
				)
		);
		levelinfoi.findActor("shadow_now").addAction(
				Actions.sequence(
						Actions.delay(0.6f*2/3),
						Actions.scaleTo(0.844f, 0.844f, 0.3f*2/3, Interpolation.linear),
						Actions.scaleTo(1, 1, 0.4f*2/3, Interpolation.sineIn))

		);
		maptilei.addAction(Actions.sequence(
				Actions.color(new Color(1f, 1, 1, 1), 0.7f*2/3, Interpolation.linear)));


		maplighti.clearActions();
		maplighti.setVisible(true);
		maplighti.setColor(1,1,1,0);
		// The light fades in over about 0.467 s, then pulses without end like it does in init.
		maplighti.addAction(Actions.sequence(
				Actions.alpha(1, 0.7f*2/3, Interpolation.linear),
		Actions.forever(Actions.sequence(Actions.alpha(0.5f, 4f, Interpolation.sine),Actions.alpha(1f, 4f, Interpolation.sine)))));

	}
	/**
	 * Reveals a locked tile: the grey-tinted tile and the badge fade from alpha 0 to 1 over 0.2 s.
	 */
	public void toShow(){
		showed=true;
		maptilei.setVisible(true);
		levelinfoi.setVisible(true);

		levelinfoi.findActor("back_old").setVisible(true);
		levelinfoi.findActor("level_number").setVisible(true);

		maptilei.setColor(0.6f, 0.6f, 0.6f, 0);
		levelinfoi.setColor(1,1,1,0);

		maptilei.addAction(Actions.alpha(1,0.2f));
		levelinfoi.addAction(Actions.alpha(1,0.2f));
	}
}
