/*
 * Builds the aiming panel from a UI layout loaded synchronously into the shared asset manager and
 * unloaded once in dispose. A round touch area lets the player tap or drag to set
 * GameStateData.instance.aimpoint, an offset measured in ball widths and heights from the ball
 * centre. A per-frame action moves aim_dot to match that offset. Drags on either the ball or
 * aim_back move the aim relative to where the finger went down. A tap on aim_back removes and
 * disposes the panel.
 */
package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.qs.utils.global.GlobalViewPort;
import com.alvezo.minipool.pool8ball.engine.GameStateData;

public class AimView extends Group implements Disposable {
	// 搞自己的assets，方便卸载
	private final String uipath1 = "ccs/game/aimPanel.json";

	boolean lazyload = true;
	/**
	 * Guards dispose so the layout is unloaded at most once.
	 */
	boolean unloaded = false;
	private final float aim_ball1Width;
	private final float aim_ball1Height;

	/**
	 * Aim radius in ball-size units; 0.5 would be the ball's rim.
	 */
	float maxlength = 0.475f;

	public AimView() {
		// 资源导入
		if (lazyload) {
			unloaded = false;
			MyAssets.getManager().load(uipath1, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
			// Blocks until the layout is loaded, since it is read on the next line.
			MyAssets.getManager().finishLoading();
		}
		// 资源生成及加载
		Group root = MyAssets.getManager().get(uipath1, ManagerUIEditor.class).createGroup();
		addActor(root);
		Actor aim_ball = root.findActor("aim_ball");
		// touch area limited to the circle inscribed in the ball bounds
		Actor aim_ball1 = new Actor()
		{
			@Override
			public Actor hit(float x, float y, boolean touchable) {
				if (touchable && this.getTouchable() != Touchable.enabled)
					return null;
				if (!isVisible())
					return null;

				// Maps the touch into -0.5..0.5 on each axis and accepts only points inside the
				// radius-0.5 circle; a corner at (0,0) gives 0.25+0.25=0.5, which is not below
				// 0.25, so it misses.
				if (x >= 0 && x < getWidth() && y >= 0 && y < getHeight()) {

					float x2 = x / getWidth() - 0.5f;
					float y2 = y / getHeight() - 0.5f;

					if (x2 * x2 + y2 * y2 < 0.25f) {
						return this;
					}
				}
				return null;
			}
		};

		// Putting the new actor below aim_ball in child order means aim_ball would be hit first,
		// so aim_ball is made untouchable next.
		aim_ball.getParent().addActorBefore(aim_ball, aim_ball1);
		aim_ball.setTouchable(Touchable.disabled);
		aim_ball1.setBounds(aim_ball.getX(), aim_ball.getY(), aim_ball.getWidth(), aim_ball.getHeight());
		// Sizes captured once for the listeners and setAimP, which convert between pixels and aim
		// units.
		aim_ball1Height = aim_ball1.getHeight();
		aim_ball1Width = aim_ball1.getWidth();
		//gesturelistener
		final ActorGestureListener pan  = new ActorGestureListener() {
			float oldx;
			float oldy;
			float aimx;
			float aimy;

			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				setAimP( x, y);
			}

			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				this.oldx = x;
				this.oldy = y;
				// Converts the stored aim back to local pixels, so pan adds the finger's
				// displacement to the aim the drag started from.
				aimx = (GameStateData.instance.aimpoint.x+0.5f) * aim_ball1Width;
				aimy = (GameStateData.instance.aimpoint.y+0.5f) * aim_ball1Height;
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				float x2 = aimx + x - this.oldx;
				float y2 = aimy + y - this.oldy;
				setAimP( x2, y2);

			}

		};
		aim_ball1.addListener(pan);

		final Actor aim_dot = root.findActor("aim_dot");
		aim_dot.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				// Recomputed every frame from the shared aimpoint; returning false keeps the
				// action alive forever.
				float aim_dotX = aim_ball.getX() + aim_ball.getWidth() * (GameStateData.instance.aimpoint.x + 0.5f);
				float aim_dotY = aim_ball.getY() + aim_ball.getHeight() * (GameStateData.instance.aimpoint.y + 0.5f);
				aim_dot.setPosition(aim_dotX, aim_dotY, Align.center);
				return false;
			}
		});
		aim_dot.setTouchable(Touchable.disabled);
		final Actor aim_back = root.findActor("aim_back");
		aim_back.setTouchable(Touchable.enabled);
		aim_back.addListener(new ActorGestureListener() {
			float oldx;
			float oldy;
			float aimx;
			float aimy;

			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				remove();
				dispose();
			}

			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				this.oldx = x;
				this.oldy = y;
				// Uses the ball's size even though coordinates are in aim_back's space; only the
				// drag displacement matters here.
				aimx = (GameStateData.instance.aimpoint.x+0.5f) * aim_ball1Width;
				aimy = (GameStateData.instance.aimpoint.y+0.5f) * aim_ball1Height;
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				float x2 = aimx + x - this.oldx;
				float y2 = aimy + y - this.oldy;
				setAimP( x2, y2);
			}

		});

		aim_back.setOrigin(Align.center);
		aim_back.setScale(GlobalViewPort.getShipeiExtendViewport().getModScale());

		// init end

	}
	public void dispose() {
		if (lazyload) {
			if (unloaded == false) {
				// Set before unloading so that a second call, such as from a repeated tap, does
				// nothing.
				unloaded = true;
				MyAssets.getManager().unload(uipath1);
			}
		}
	}

	private void setAimP(float x, float y) {
			// Converts pixels to a centred offset and clamps its length to 0..0.475. At length
			// ≥0.4275 (90% of max), angles 80–100° snap to straight up and 260–280° to straight
			// down. Below 0.0475 the offset snaps to centre. Example: width 100 and y=95 give
			// (0,0.45); that is ≥0.4275 at 90°, so it becomes (0,0.475).
			float x2 = x / aim_ball1Width - 0.5f;
			float y2 = y / aim_ball1Height - 0.5f;
			Vector2 aimpos = GameStateData.instance.aimpoint;
			aimpos.set(x2, y2);
			aimpos.clamp(0, maxlength);
			if (aimpos.len2() >= maxlength * maxlength * 0.9f * 0.9f) {
				float angle = aimpos.angle();
				if (angle >= 80 && angle <= 100) {
					aimpos.set(0, maxlength);
				} else if (angle >= 260 && angle <= 280) {
					aimpos.set(0, -maxlength);
				}
			} else if (aimpos.len2() <= maxlength * (0.1f * 0.1f) * maxlength) {
				aimpos.set(0, 0);
			}
	}
}
