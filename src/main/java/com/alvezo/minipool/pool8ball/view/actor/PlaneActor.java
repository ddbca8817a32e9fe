/*
 * Flies a decorative plane between two points and then removes it. A random coin may swap the
 * start and end, and a random variant 1 or 2 picks both a sprite texture and a spine animation;
 * both are rotated to face the direction of travel. The group moves in a straight line over a time
 * set by the distance and then removes itself, while its children grow from half scale, lift 10
 * units, and shrink back near the end.
 */
package com.alvezo.minipool.pool8ball.view.actor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.assets.MyAssets;
import com.qs.utils.global.GlobalSkeletonRenderer;
import com.qs.utils.spine.SkeletonActor2;

public class PlaneActor extends Group {
    String planespinepath = "spine3/plane.skel";
    public Vector2 direction = new Vector2();
    public float time;
    public PlaneActor(Vector2[] controlPoints){
        // Swaps in the caller's array itself, so the caller sees the reversed order.
        if (MathUtils.randomBoolean()) {
            Vector2 v = controlPoints[0];
            controlPoints[0] = controlPoints[1];
            controlPoints[1] = v;
        }
        String number = "" + MathUtils.random(1, 2);
        Texture texture=MyAssets.getManager().get("pic_plane/fly" + number +"s.png");
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        Image plane_sun = new  Image(texture);
        direction.set(controlPoints[1]).sub(controlPoints[0]);
        plane_sun.setOrigin(Align.center);
        // angle() is degrees from the positive x-axis, so straight-up travel (90) gives rotation
        // 0.
        plane_sun.setRotation(direction.angle()-90);
        plane_sun.setPosition(0, 0, Align.center);
        addActor(plane_sun);
        SkeletonData skeletonData=MyAssets.getManager().get(planespinepath);
        SkeletonActor2 actor =new SkeletonActor2(GlobalSkeletonRenderer.getSkeletonRenderer(),skeletonData);

        Group plane_g = new Group();
        plane_g.addActor(actor);
        actor.animationState.setAnimation(0,number,true);
        plane_g.setTouchable(Touchable.disabled);
        addActor(plane_g);

        direction.set(controlPoints[1]).sub(controlPoints[0]);
        plane_g.setRotation(direction.angle() - 90);
        //计算飞机飞行时间
        time =controlPoints[1].dst( controlPoints[0])/750f*2*5*2;

        setPosition(controlPoints[0].x,controlPoints[0].y);
        // The plane detaches itself from the stage once it reaches the end point.
        addAction(Actions.sequence(Actions.moveTo(controlPoints[1].x, controlPoints[1].y,time),Actions.removeActor()));

        plane_g.setScale(0.5f);

        // Flights over 1 s ramp in for 0.5 s, hold for time - 1 s and ramp out for 0.5 s, so the
        // ramps fit exactly in the flight time. Shorter flights split the time in halves, e.g. 0.8
        // s gives 0.4 s up and 0.4 s down.
        if (time > 1) {
            plane_g.addAction(Actions.sequence(
                    Actions.scaleTo(1, 1, 0.5f, Interpolation.sineOut),
                    Actions.delay(time - 0.5f - 0.5f),
                    Actions.scaleTo(0.5f, 0.5f, 0.5f, Interpolation.sineIn)
            ));
            // Lifts the spine group 10 units inside the plane group and lowers it back, alongside
            // the scale change.
            plane_g.addAction(Actions.sequence(
                    Actions.moveTo(0, 10, 0.5f, Interpolation.sineOut),
                    Actions.delay(time - 0.5f - 0.5f),
                    Actions.moveTo(0, 0, 0.5f, Interpolation.sineOut)
            ));
            plane_sun.setScale(0.5f);
            plane_sun.addAction(Actions.sequence(
                    Actions.scaleTo(1, 1, 0.5f, Interpolation.sineOut),
                    Actions.delay(time - 0.5f - 0.5f),
                    Actions.scaleTo(0.5f, 0.5f, 0.5f, Interpolation.sineIn)
            ));
        } else {
            plane_g.addAction(Actions.sequence(
                    Actions.scaleTo(1, 1, time / 2, Interpolation.sineOut),
                    Actions.scaleTo(0.5f, 0.5f, time / 2, Interpolation.sineIn)
            ));
            plane_g.addAction(Actions.sequence(
                    Actions.moveTo(0, 10, time / 2, Interpolation.sineOut),
                    Actions.moveTo(0, 0, time / 2, Interpolation.sineOut)
            ));
            plane_sun.setScale(0.5f);
            plane_sun.addAction(Actions.sequence(
                    Actions.scaleTo(1, 1, time / 2, Interpolation.sineOut),
                    Actions.scaleTo(0.5f, 0.5f, time / 2, Interpolation.sineIn)
            ));
        }
    }
}
