package com.qs.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Plays a particle effect at the actor's position. The effect is started on construction and is
 * never disposed here, since callers may pass an instance the AssetManager owns.
 */
public class MyParticleActor extends Actor {
	private final ParticleEffect effect;
	/**
	 * When true the actor removes itself once the effect has completed.
	 */
	private final boolean removeOnComplete;

	public MyParticleActor(ParticleEffect effect) {
		this(effect, true);
	}

	public MyParticleActor(ParticleEffect effect, boolean removeOnComplete) {
		this.effect = effect;
		this.removeOnComplete = removeOnComplete;
		effect.start();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		effect.setPosition(getX(), getY());
		effect.update(delta);
		if (removeOnComplete && effect.isComplete())
			remove();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		effect.draw(batch);
	}

	public ParticleEffect getParticleEffect() {
		return effect;
	}
}
