/*
 * Entity component that stores an integer type and a reference to another entity in the hole
 * field.
 */
package com.alvezo.minipool.pool8ball.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;

public class ItemComponent implements Component {

	public int type;
	public Entity hole;

	public ItemComponent(int type, Entity hole) {
		super();
		this.type = type;
		this.hole = hole;
	}

}
