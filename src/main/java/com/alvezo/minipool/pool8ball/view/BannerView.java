/*
 * Shows a strip behind the ad banner, loaded from a UI layout and unloaded once in dispose. The
 * picture is stretched horizontally by the viewport scale and lowered by the viewport's extra
 * height. The group never takes touches. Each frame it is shown only while the platform helper
 * reports a banner showing, the app is not desktop and debug3 is off.
 */
package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.qs.utils.global.GlobalViewPort;
import com.alvezo.minipool.pool8ball.PoolGame;
import com.alvezo.minipool.pool8ball.PoolSetting;

public class BannerView extends Group implements Disposable {
	private final String uipath1 = "ccs/game/bannerLayer.json";

	boolean lazyload = true;
	boolean unloaded = false;

	public BannerView() {
		//资源导入
		if (lazyload) {
			unloaded = false;
			MyAssets.getManager().load(uipath1, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
			MyAssets.getManager().finishLoading();
		}
		//资源生成及加载
		Group root = MyAssets.getManager().get(uipath1, ManagerUIEditor.class).createGroup();
		addActor(root);
		
		{
			root.findActor("pic_banner").setScaleX(GlobalViewPort.getShipeiExtendViewport().getModScaleX());
			// Shifts the picture down by the extra height the extend viewport adds, keeping it at
			// the screen edge.
			root.findActor("pic_banner").setY(root.findActor("pic_banner").getY()- GlobalViewPort.getShipeiExtendViewport().getYmore());
		}

		// 非交互
		this.setTouchable(Touchable.disabled);
	}

	@Override
	public void dispose() {
		if (lazyload) {
			// Ensures the layout is unloaded only once even if dispose is called again.
			if (unloaded == false) {
				unloaded = true;
				MyAssets.getManager().unload(uipath1);
			}
		}
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		// Together with the checks below, visibility ends up true only for a reported banner on a
		// non-desktop app with debug3 false.
		boolean showbanner = (PoolGame.getGame() != null && PoolGame.getGame().platformAll.doodleHelper.isBannerShowing());
		if (Gdx.app.getType().equals(Application.ApplicationType.Desktop)) {
			showbanner = true;
		}
		if (PoolSetting.debug3) {
			showbanner = false;
		}

		// hide banner if desktop
        this.setVisible(!Gdx.app.getType().equals(Application.ApplicationType.Desktop) && showbanner);
	}

}
