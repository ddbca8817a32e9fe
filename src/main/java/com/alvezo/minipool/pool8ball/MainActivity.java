/*
 * Provides DoodleGame's behavior, unchanged, under this activity class name.
 */
package com.alvezo.minipool.pool8ball;

public class MainActivity extends DoodleGame{
	
}
