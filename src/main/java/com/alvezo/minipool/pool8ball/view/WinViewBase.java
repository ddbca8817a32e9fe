/*
 * Abstract disposable group for win panels; its factory passes star and combo to a new WinView4.
 */
package com.alvezo.minipool.pool8ball.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;

public abstract class WinViewBase extends Group implements Disposable{

    public static WinViewBase initWinView(int star,int combo){
        WinViewBase base=new WinView4(star,combo);
        return  base;
    }

}
