/*
 * Abstract disposable scene2d group for unlock panels; its factory always builds an UnlockView4
 * for the given cue id.
 */
package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;

public abstract class UnlockViewBase extends Group implements Disposable {

    public static UnlockViewBase initUnlockView(int stick_id) {

        UnlockView4 view=new UnlockView4(stick_id);
        return view;
    }
}
