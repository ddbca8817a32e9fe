package com.qs.preload;

/**
 * Data object made by GDataLoader, which instantiates subclasses by class name; they need a public
 * no-argument constructor.
 */
public abstract class GData {
	public abstract void load();
}
