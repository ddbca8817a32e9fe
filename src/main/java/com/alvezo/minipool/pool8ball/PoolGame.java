/*
 * Concrete game: the constructor stores the platform bridge and creates Assets, while create
 * defers startup to a runnable posted to the render thread. That runnable initializes data in a
 * fixed order, reads the saved view page and sound settings, queues a texture and shows
 * LoadingScreen. setViewpage keeps the field and LevelData in step.
 */
package com.alvezo.minipool.pool8ball;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.qs.assets.MyAssets;
import com.qs.platform.PlatformAll;
import com.alvezo.minipool.pool8ball.assets.Assets;
import com.alvezo.minipool.pool8ball.data.AbTestData;
import com.alvezo.minipool.pool8ball.data.FlurryData;
import com.alvezo.minipool.pool8ball.data.LevelData;
import com.alvezo.minipool.pool8ball.data.NetData;
import com.alvezo.minipool.pool8ball.data.UserData;
import com.alvezo.minipool.pool8ball.screen.LoadingScreen;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;

public class PoolGame extends PoolBase {
    public boolean blur;
    public PlatformAll platformAll;
    public Assets assets;
    public int viewpage=-1;
    public int levelstatus=0;
    public float levelshowprogress=-1;
    public PoolGame(PlatformAll platformAll) {
        this.platformAll=platformAll;
        assets =new Assets();
    }
    @Override
    public void render() {
        super.render();
    }

    @Override
    public void create() {
        super.create();
        // postRunnable runs this block before the next frame, after create has returned.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if(Gdx.app.getType()==Application.ApplicationType.Desktop) {
                    // Only the desktop build initializes AbTestData here, and loadConfig reads it
                    // on the next line.
                    AbTestData.init();
                }
                loadConfig();
                loadData();
                // Depends on LevelData.init in loadData, just as SoundPlayer.init depends on
                // UserData.init.
                viewpage=LevelData.instance.viewpage;
                SoundPlayer.init(UserData.data.music,UserData.data.sound);
                ShaderProgram.pedantic =false;
                MyAssets.getManager().load("tongyong/white.png",Texture.class);
                setScreen(new LoadingScreen());
                // The back key is delivered to the game instead of closing the app.
                Gdx.input.setCatchBackKey(true);
            }
        });
    }
    public static PoolGame getGame(){
        ApplicationListener game= Gdx.app.getApplicationListener();
        // Returns null instead of throwing when the listener is another type, unlike
        // PoolBase.getBase.
        if(game instanceof PoolGame) return (PoolGame) game;
        return null;
    }
    private void loadData() {
        NetData.init();
        LevelData.init();
        UserData.init();
        FlurryData.init();
    }

    public void setViewpage(int viewpage) {
        // Progress resets to -1 only on a real page change; setting the same page keeps it.
        if(this.viewpage != viewpage) levelshowprogress=-1;
        this.viewpage = viewpage;
        LevelData.instance.setViewpage(viewpage);
    }
}
