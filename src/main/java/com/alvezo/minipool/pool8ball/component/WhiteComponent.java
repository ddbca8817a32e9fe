/*
 * Empty marker component: being on an entity is all it records.
 */
package com.alvezo.minipool.pool8ball.component;

import com.badlogic.ashley.core.Component;

public class WhiteComponent implements Component {

}
