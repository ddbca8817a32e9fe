package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.alvezo.minipool.pool8ball.data.LevelData;

/**
 * One 60x60 row of the page (country) list: the country's flag and its share of all stars. The
 * row layout is loaded once and kept.
 */
public class PageItem4 extends Group {

	int page;
	private static final String uipath = "ccs/menumap/pageItem4.json";

	public PageItem4(int page) {
		this.page = page;
		setSize(60, 60);
		if (!MyAssets.getManager().isLoaded(uipath)) {
			MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
			MyAssets.getManager().finishLoading();
		}
		Group group = MyAssets.getManager().get(uipath, ManagerUIEditor.class).createGroup();
		addActor(group);
		group.findActor("flag_" + (page + 1)).setVisible(true);
		((Label) group.findActor("text_percent")).setText((int) (LevelData.instance.pagepercent[page] * 100) + "%");
	}

}
