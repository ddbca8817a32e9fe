/*
 * Builds a modal end panel from a UI layout that it loads synchronously through the shared asset
 * manager and adds into maindia. When the performance level is at least 1, it also loads five
 * particle effects. It places the effcd effect at y=720 and queues six bursts, 0.3 s apart, copied
 * at random from the other four and set at random spots. The yes button calls hide, whose delayed
 * onclose runs dispose. dispose unloads the paths loaded here only once, and finalize posts
 * another call to it.
 */
package com.alvezo.minipool.pool8ball.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Disposable;
import com.qs.actor.MyParticleActor;
import com.qs.assets.AssetsValues;
import com.qs.assets.MyAssets;
import com.qs.listener.ShadowClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class FinalPanel extends Panel implements Disposable {


    private final String uipath = "ccs/menu/finalPanel.json";
    boolean lazyload;
    boolean unloaded;
    /**
     * Counts bursts; the runnable increments it before testing parity, so the first burst (k=1)
     * goes to the right side and later bursts alternate.
     */
    int k = 0;
    private final ManagerUIEditor ccs;
    private final String effpathcd = "effect3/cd";
    private final String effpathhong = "effect3/hong";
    private final String effpathhuang = "effect3/huang";
    private final String effpathlan = "effect3/lan";
    private final String effpathlv = "effect3/lv";


    public FinalPanel() {
        super();
        // Set after super() returns; the Panel constructor has already called show, but show only
        // queues actions, so the content below is in place before the panel is first drawn.
        this.lazyload = true;
        unloaded = false;
        if (lazyload) {
            unloaded = false;
            MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ccs/"));
            if (AssetsValues.performance >= 1) {
                MyAssets.getManager().load(effpathcd, ParticleEffect.class);
                MyAssets.getManager().load(effpathhong, ParticleEffect.class);
                MyAssets.getManager().load(effpathhuang, ParticleEffect.class);
                MyAssets.getManager().load(effpathlan, ParticleEffect.class);
                MyAssets.getManager().load(effpathlv, ParticleEffect.class);
            }
            // Blocks until every queued asset is loaded, so the get calls below find them ready.
            MyAssets.getManager().finishLoading();
        }
        ccs = MyAssets.getManager().get(uipath);
        Group group = ccs.createGroup();
        maindia.addActor(group);
        ParticleEffect effcd = null;
        if (AssetsValues.performance >= 1) {
            effcd = MyAssets.getManager().get(effpathcd, ParticleEffect.class);
            MyParticleActor cdpa = new MyParticleActor(effcd);
            // Added to the panel itself rather than maindia, so it is not scaled or faded with the
            // dialog; y=720 is the top edge of the 1280x720 layout.
            cdpa.setY(720);
            addActor(cdpa);

            // Indexes 0 to 3 match MathUtils.random(0,3), which includes both ends.
            ParticleEffect lihua[] = new ParticleEffect[] {MyAssets.getManager().get(effpathhong), MyAssets.getManager().get(effpathhuang), MyAssets.getManager().get(effpathlan), MyAssets.getManager().get(effpathlv)};
            // fireworks alternate between the left and right side of the screen
            addAction(Actions.repeat(6, Actions.sequence(
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {

                            k++;
                            int pick = MathUtils.random(0,3);
                            // Example: k=1 with a random 50 gives x=1010 on the right; k=2 with 50
                            // gives x=150 on the left. Six runs put three bursts on each side.
                            float x = MathUtils.random(0f, 220f);
                            if (k%2==0)
                                x +=100;
                            else
                                x +=960;
                            float y = MathUtils.random(100f, 620f);
                            // Each burst gets its own copy, so the loaded effect stays an unplayed
                            // template for later picks.
                            ParticleEffect effy = new ParticleEffect(lihua[pick]);
                            MyParticleActor pa = new MyParticleActor(effy);
                            pa.setPosition(x, y);
                            addActor(pa);

                        }
                    }),
                    Actions.delay(0.3f)
            )));
        }
        group.findActor("back").setTouchable(Touchable.enabled);
        group.findActor("button_yes").setTouchable(Touchable.enabled);
        group.findActor("button_yes").addListener(new ShadowClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // The assets are unloaded on the render thread, not on the finalizer's.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                dispose();
            }
        });
    }

    /**
     * Reachable from onclose and from the runnable that the finalizer posts; synchronized plus the
     * unloaded flag make the unload run once.
     */
    @Override
    public synchronized void dispose() {
        // Tests the performance level again at unload time, the same condition under which the
        // five effects were loaded.
        if (lazyload) {
            if (!unloaded) {
                unloaded = true;
                MyAssets.getManager().unload(uipath);
                if (AssetsValues.performance >= 1) {
                    MyAssets.getManager().unload(effpathcd);
                    MyAssets.getManager().unload(effpathhong);
                    MyAssets.getManager().unload(effpathhuang);
                    MyAssets.getManager().unload(effpathlan);
                    MyAssets.getManager().unload(effpathlv);
                }
            }
        }
    }

    @Override
    protected void onclose() {
        dispose();
    }
}
