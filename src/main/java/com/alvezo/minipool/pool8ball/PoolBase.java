/*
 * Base libGDX Game that creates the shared skeleton renderer, sprite batch and viewport, exposes
 * the running instance, and loads the config table chosen by A/B test data. PoolGame calls
 * super.create first, so these globals exist before any screen draws.
 */
package com.alvezo.minipool.pool8ball;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.qs.utils.global.GlobalBatch;
import com.qs.utils.global.GlobalSkeletonRenderer;
import com.qs.utils.global.GlobalViewPort;
import com.alvezo.minipool.pool8ball.data.AbTestData;

public abstract class PoolBase extends Game {
    public FileHandle boardFile=null;
    public FileHandle levelFile=null;
    public int gameid=0;
    public boolean addItem = true;
    public boolean showCombo = true;
    public boolean showText =true;
    public boolean showUpMenu =true;

    @Override
    public void create() {
        GlobalSkeletonRenderer.createSkeletonRenderer();
        GlobalBatch.createCpuPolygonSpriteBatch();
        // The viewport's virtual world size is 1280×720.
        GlobalViewPort.createShipeiExtendViewport(1280.0F, 720.0F);
    }
    public static PoolBase getBase(){
        // Throws ClassCastException when the listener is not a PoolBase.
        return (PoolBase)Gdx.app.getApplicationListener();
    }
    public void loadConfig(){
        // Variant 2 reads config_B.csv and any other value reads config.csv, so
        // AbTestData.instance must be set before this call.
        if(AbTestData.instance.abversion5!=2) Config.load(Gdx.files.internal("config/config.csv"));
        else Config.load(Gdx.files.internal("config/config_B.csv"));
    }

}
