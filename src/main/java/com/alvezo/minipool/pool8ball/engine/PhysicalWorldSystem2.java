package com.alvezo.minipool.pool8ball.engine;

import com.badlogic.ashley.core.EntitySystem;

/**
 * Ball physics. stillRunning is true while any ball is still moving or falling into a pocket.
 */
public class PhysicalWorldSystem2 extends EntitySystem {

    public boolean stillRunning;

    // ball and cushion simulation (update) to be added

    /**
     * Re-creates the cue ball after it was potted and stores it in GameStateData.white.
     */
    public void createWhite2() {
        // cue-ball re-spot to be added
    }
}
