package com.alvezo.minipool.pool8ball.engine;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Owns the Ashley engine of one table: physics and game logic systems, with ball actors in
 * gameGroup and effect actors in frontGroup and backGroup. The anim methods take table-space
 * points and hand them, in stage coordinates, to the up view through GameStateData.
 */
public class GameEngine {

    public static GameEngine instance;

    public Engine engine;
    public GameLogicsSystem gameLogics;

    protected GameGroup gameGroup;
    protected Group frontGroup;
    protected Group backGroup;

    public GameEngine(GameGroup gameGroup, Group frontGroup, Group backGroup) {
        instance = this;
        this.gameGroup = gameGroup;
        this.frontGroup = frontGroup;
        this.backGroup = backGroup;
        engine = new Engine();
        engine.addSystem(new PhysicalWorldSystem2());
        gameLogics = new GameLogicsSystem(this);
        engine.addSystem(gameLogics);
        // table, balls and actor listeners to be added
    }

    public void render(float delta) {
        // PausePanel moves status to "pause" and back.
        if (GameStateData.instance.status.equals("pause")) {
            return;
        }
        engine.update(delta);
    }

    public void dispose() {
        engine.removeAllEntities();
    }

    public void removeBallAnim(Vector2 from, Vector2 to, Entity ball) {
        GameStateData.instance.removeBallAnimP1 = gameGroup.localToStageCoordinates(new Vector2(from));
        GameStateData.instance.removeBallAnimP2 = gameGroup.localToStageCoordinates(new Vector2(to));
        GameStateData.instance.toRemoveEntity = ball;
        GameStateData.instance.removeBallAnim = true;
    }

    public void addLifeAnim(Vector2 position) {
        GameStateData.instance.addLifeAnimP1 = gameGroup.localToStageCoordinates(new Vector2(position));
        GameStateData.instance.addLifeAnim = true;
    }

    public void addHandAnim(Vector2 position) {
        GameStateData.instance.addHandAnimP1 = gameGroup.localToStageCoordinates(new Vector2(position));
        GameStateData.instance.addHandAnim = true;
    }
}
