package com.alvezo.minipool.pool8ball.actor.pool1.ball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.alvezo.minipool.pool8ball.component.PoolBall;

/**
 * On-table visual of one ball, a child of the table-space GameGroup, sized to the ball diameter.
 * Each frame it takes its PoolBall's centre and fades and shrinks with vis while the ball falls
 * into a pocket. The cue ball (number 0) is plain white; object balls show their colour and
 * number (9-15 repeat the colours of 1-7).
 */
public class BaseBallGroup extends Group {

	static final String uipath = "ccs/board/ball.json";
	static final Color[] colors = { Color.WHITE, Color.GOLD, Color.BLUE, Color.RED, Color.PURPLE,
			Color.ORANGE, Color.FOREST, Color.MAROON, Color.BLACK };

	PoolBall ball;

	public BaseBallGroup(PoolBall ball) {
		super();
		this.ball = ball;
		if (!MyAssets.getManager().isLoaded(uipath)) {
			MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
			MyAssets.getManager().finishLoadingAsset(uipath);
		}
		Group root = MyAssets.getManager().get(uipath, ManagerUIEditor.class).createGroup();
		addActor(root);
		setSize(root.getWidth(), root.getHeight());
		setOrigin(Align.center);
		int n = ball.ballchoose;
		root.findActor("ball").setColor(colors[n <= 8 ? n : n - 8]);
		root.findActor("spot").setVisible(n != 0);
		root.findActor("number").setVisible(n != 0);
		((Label) root.findActor("number")).setText("" + n);
		act(0);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		setPosition(ball.x, ball.y, Align.center);
		getColor().a = ball.vis;
		setScale(0.6f + 0.4f * ball.vis);
		setVisible(ball.vis > 0);
	}

}
