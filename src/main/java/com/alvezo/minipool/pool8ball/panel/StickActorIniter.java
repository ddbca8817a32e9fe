package com.alvezo.minipool.pool8ball.panel;

import com.alvezo.minipool.pool8ball.data.StickData;

public class StickActorIniter {

	/**
	 * effectid must be a valid index into StickData.sticks. Type 0 passes stickHeight 0 because that
	 * effect takes its height from its picture.
	 */
	public static StickActor initStickActor(int effectid) {
		if (StickData.sticks[effectid].effType == 0)
			return new StickActor("ccs/game/sticks/allStick.json", StickData.sticks[effectid].path, 0, 0);
		else
			return new StickActor(StickData.sticks[effectid].aniPath, StickData.sticks[effectid].effPath, StickData.sticks[effectid].effType, StickData.sticks[effectid].effHeight);
	}

}
