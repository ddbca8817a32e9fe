package com.alvezo.minipool.pool8ball.view;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.alvezo.minipool.pool8ball.Config;
import com.alvezo.minipool.pool8ball.component.PoolBall;
import com.alvezo.minipool.pool8ball.engine.EntityMethod2;
import com.alvezo.minipool.pool8ball.engine.GameEngine;
import com.alvezo.minipool.pool8ball.engine.GameStateData;

/**
 * Layer between the board and the balls that draws the shoot line: from the cue ball along
 * GameStateData.forceTarget to the first ball or cushion it meets, a ghost ball where the cue ball
 * would stop, and the path of the ball it would hit. It is published as GameStateData.gameMidView;
 * life and hand are the item pictures of ccs/game/gameMidLayer.json (loaded by LoadingScreen).
 */
public class GameMidView extends Group {

	/** Scale of the 2870x1610 table space on the stage, as in GameScreen4_2. */
	static final float TABLE_SCALE = 0.34118468f;
	private static final float LINE = 8;
	private static final float HIT_LINE = 600;

	private final String uipath1 = "ccs/game/gameMidLayer.json";
	GameEngine gameEngine;
	public Image life;
	public Image hand;
	private final Group table = new Group();
	private final Actor line;
	private final Actor line_hit;
	private final Actor ghost;
	// cushion segments as point pairs, used when the board has no edge file
	private final Array<Vector2> rect = new Array<>();

	public GameMidView(GameEngine gameEngine) {
		this.gameEngine = gameEngine;
		GameStateData.instance.gameMidView = this;
		Group root = MyAssets.getManager().get(uipath1, ManagerUIEditor.class).createGroup();
		addActor(root);
		life = root.findActor("life");
		hand = root.findActor("hand");

		table.setSize(Config.TABLE_WIDTH, Config.TABLE_HEIGHT);
		table.setOrigin(Align.center);
		table.setScale(TABLE_SCALE);
		table.setPosition(640, 360, Align.center);
		addActor(table);
		line = root.findActor("line");
		line_hit = root.findActor("line_hit");
		ghost = root.findActor("ghost");
		ghost.setSize(Config.BALL_RADIUS * 2, Config.BALL_RADIUS * 2);
		table.addActor(line);
		table.addActor(line_hit);
		table.addActor(ghost);
		setTouchable(Touchable.disabled);

		float x0 = (Config.TABLE_WIDTH - Config.TABLE_WIDTH3) / 2, x1 = x0 + Config.TABLE_WIDTH3;
		float y0 = (Config.TABLE_HEIGHT - Config.TABLE_HEIGHT3) / 2, y1 = y0 + Config.TABLE_HEIGHT3;
		rect.addAll(new Vector2(x0, y0), new Vector2(x1, y0), new Vector2(x1, y0), new Vector2(x1, y1),
				new Vector2(x1, y1), new Vector2(x0, y1), new Vector2(x0, y1), new Vector2(x0, y0));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		GameStateData data = GameStateData.instance;
		if (data.forceTap) {
			data.forceTap = false;
			// a tap on the cue ball itself gives no direction and keeps the aim
			if (!data.forceTargetTap.isZero()) {
				data.forceTarget.set(data.forceTargetTap);
			}
			data.needUpdateShootline = true;
		}
		boolean show = data.white != null && !data.forceTarget.isZero()
				&& (data.status.equals("idle") || data.status.equals("dead"));
		table.setVisible(show);
		if (show && data.needUpdateShootline) {
			data.needUpdateShootline = false;
			updateShootLine();
		}
	}

	private void updateShootLine() {
		GameStateData data = GameStateData.instance;
		Vector2 p = EntityMethod2.getComponentPosition(data.white);
		Vector2 d = new Vector2(data.forceTarget).nor();
		float r = Config.BALL_RADIUS;
		float best = castCushions(p, d, r);
		PoolBall target = null;
		for (Entity e : data.balls) {
			PoolBall ball = e.getComponent(PoolBall.class);
			if (e == data.white || ball.inHole != null) {
				continue;
			}
			float t = castCircle(p, d, ball.x, ball.y, 2 * r);
			if (t < best) {
				best = t;
				target = ball;
			}
		}
		data.onShootLineBall = target != null;
		Vector2 g = new Vector2(d).scl(best).add(p);
		ghost.setPosition(g.x, g.y, Align.center);
		setLine(line, p, d, best - r);
		line_hit.setVisible(target != null);
		if (target != null) {
			Vector2 n = new Vector2(target.x - g.x, target.y - g.y).nor();
			setLine(line_hit, new Vector2(target.x, target.y), n, HIT_LINE * n.dot(d));
		}
	}

	private void setLine(Actor actor, Vector2 from, Vector2 dir, float length) {
		actor.setSize(Math.max(0, length), LINE);
		actor.setOrigin(0, LINE / 2);
		actor.setPosition(from.x, from.y - LINE / 2);
		actor.setRotation(dir.angle());
	}

	/**
	 * How far the centre of a ball of radius r moves from p along the unit d before it touches a
	 * cushion: the board's edges (GameStateData.rawEdgeData) or else the table's rectangle.
	 */
	private float castCushions(Vector2 p, Vector2 d, float r) {
		Array<Vector2> edges = rect;
		if (GameStateData.instance.rawEdgeData != null && GameStateData.instance.rawEdgeData.edges.size > 0) {
			edges = GameStateData.instance.rawEdgeData.edges;
		}
		float best = Config.TABLE_WIDTH + Config.TABLE_HEIGHT;
		Vector2 n = new Vector2();
		for (int i = 0; i + 1 < edges.size; i += 2) {
			Vector2 a = edges.get(i);
			Vector2 b = edges.get(i + 1);
			float ex = b.x - a.x, ey = b.y - a.y;
			n.set(ex, ey).rotate90(1).nor();
			if (n.dot(p.x - a.x, p.y - a.y) < 0) {
				n.scl(-1);
			}
			if (d.dot(n) < 0) {
				// the edge moved by r towards p, met by the ray p + t*d at a + u*(b-a)
				float denom = d.crs(ex, ey);
				float wx = a.x + n.x * r - p.x, wy = a.y + n.y * r - p.y;
				float t = (wx * ey - wy * ex) / denom;
				float u = (wx * d.y - wy * d.x) / denom;
				if (t >= 0 && u >= 0 && u <= 1) {
					best = Math.min(best, t);
				}
			}
			best = Math.min(best, castCircle(p, d, a.x, a.y, r));
			best = Math.min(best, castCircle(p, d, b.x, b.y, r));
		}
		return best;
	}

	/**
	 * Distance along the unit d from p to where p comes within rad of (cx, cy), or Float.MAX_VALUE.
	 */
	private static float castCircle(Vector2 p, Vector2 d, float cx, float cy, float rad) {
		float mx = p.x - cx, my = p.y - cy;
		float b = mx * d.x + my * d.y;
		float c = mx * mx + my * my - rad * rad;
		if (c > 0 && b > 0) {
			return Float.MAX_VALUE;
		}
		float disc = b * b - c;
		if (disc < 0) {
			return Float.MAX_VALUE;
		}
		return Math.max(0, -b - (float) Math.sqrt(disc));
	}
}
