/*
 * Moves the target actor from where it stood when the action began toward another actor, reading
 * that actor's position on every step so a moving destination is tracked. setFollow must supply
 * the follow actor before the action runs.
 */
package com.qs.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;

public class FollowMoveToAction extends TemporalAction {
	/**
	 * Both alignments start at Align.bottomLeft and are stored as they are; setFollow replaces both.
	 */
	private int alignment = Align.bottomLeft;
	private int followAlignment = Align.bottomLeft;
	private float startX;
	private float startY;
	private Actor follow;

	@Override
	protected void begin() {
		startX = target.getX(alignment);
		startY = target.getY(alignment);
	}

	@Override
	protected void update(float percent) {
		float x, y;
		if (percent == 0) {
			x = startX;
			y = startY;
		} else if (percent == 1) {
			x = follow.getX(followAlignment);
			y = follow.getY(followAlignment);
		} else {
			// Linear blend toward the follow point as it is now: start x 0, follow x 100 and
			// percent 0.5 give x 50.
			x = startX + (follow.getX(followAlignment) - startX) * percent;
			y = startY + (follow.getY(followAlignment) - startY) * percent;
		}
		target.setPosition(x, y, alignment);
	}

	public void reset() {
		super.reset();
		alignment = Align.bottomLeft;
	}

	public void setFollow(Actor follow, int alignment, int followAlignment) {
		this.follow = follow;
		this.alignment = alignment;
		this.followAlignment = followAlignment;
	}
}
