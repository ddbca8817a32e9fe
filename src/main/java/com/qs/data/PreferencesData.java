/*
 * Wraps one libGDX Preferences store, opened by name in the constructor, behind protected typed
 * getters and setters so subclasses can define their own keys. Each getter returns the given
 * default when the key is absent. Puts only change the store in memory; a subclass calls flush
 * after a batch of puts to persist them.
 */
package com.qs.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public abstract  class PreferencesData	 {
    private Preferences preferences;
    public PreferencesData(String name){
    	// Gdx.app must already exist, so instances can only be built after the libGDX application
    	// has started.
    	preferences = Gdx.app.getPreferences(name);
    }

    protected int getInteger(String key, int defaultValue) {
        return preferences.getInteger(key, defaultValue);
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    protected long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    protected float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    protected String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    protected void putInteger(String key, int value) {
    	preferences.putInteger(key, value);
    }

    protected void putBoolean(String key, boolean value) {
    	preferences.putBoolean(key, value);
    }

    protected void putLong(String key, long value) {
    	preferences.putLong(key, value);
    }

    protected void putFloat(String key, float value) {
    	preferences.putFloat(key, value);
    }

    protected void putString(String key, String value) {
    	preferences.putString(key, value);
    }

	/**
	 * Persists every put since the last flush; changes not flushed may be lost when the app exits.
	 */
	protected void flush() {
		preferences.flush();
	}

   
}
