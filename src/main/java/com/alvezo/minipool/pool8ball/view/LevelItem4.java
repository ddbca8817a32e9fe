package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.alvezo.minipool.pool8ball.data.LevelData;

/**
 * One 160x90 row of the level list; id is the level index. It shows the level number and its
 * stars or gold ball, or the locked look. The row layout is loaded once and kept.
 */
public class LevelItem4 extends Group {

	public int id;
	private static final String uipath = "ccs/menumap/levelItem4.json";

	public LevelItem4(int id) {
		this.id = id;
		setSize(160, 90);
		if (!MyAssets.getManager().isLoaded(uipath)) {
			MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
			MyAssets.getManager().finishLoading();
		}
		Group group = MyAssets.getManager().get(uipath, ManagerUIEditor.class).createGroup();
		addActor(group);
		int star = LevelData.instance.stars[id];
		group.findActor("back_lock").setVisible(id >= Math.max(LevelData.instance.unlock, LevelData.instance.nunlock));
		((Label) group.findActor("text_level")).setText("LEVEL " + (id + 1));
		for (int k = 1; k <= 3; k++)
			group.findActor("star" + k).setVisible(star >= k && star < 4);
		group.findActor("goldball").setVisible(star >= 4);
	}

}
