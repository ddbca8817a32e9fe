/*
 * Plays game audio through one shared static instance, created by init, which must run before any
 * caller reads instance. Two looping tracks are kept by name: the main music track, gated by the
 * music flag, and a second loop, gated by the sound flag. One-shot sounds are gated by the sound
 * flag and fetched from the shared asset manager. Calls for an asset that is not loaded do
 * nothing. changemusic, changesound, pause, resume and stop start or halt those two tracks.
 */
package com.alvezo.minipool.pool8ball.sound;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.qs.assets.MyAssets;

public class SoundPlayer {

	public static SoundPlayer instance;
	
	Music musicplaying;
	Music loop2mus;
	String musicplayingname;
	String loop2str;

	boolean music;
	boolean sound;

	public SoundPlayer(boolean music, boolean sound) {
		super();
		this.music = music;
		this.sound = sound;
	}

	public void loopMusic(String musicplaying) {
		loopMusic(musicplaying, MyAssets.getManager());
	}
	
	public void loopMusic(String musicplaying,AssetManager manager) {
		// Asking again for the current name returns early, so the running track is not restarted.
		// Null always passes, stops the current track and clears it. Unlike the one-shot methods,
		// there is no isLoaded check, so the asset must already be loaded.
		if (musicplaying != null
				&& musicplaying.equals(musicplayingname))
			return;
		if (this.musicplaying != null)
			this.musicplaying.stop();
		musicplayingname = musicplaying;
		if (musicplaying == null || musicplaying.equals("")) {
			this.musicplaying = null;
		} else{
			this.musicplaying = manager.get(musicplaying);
			this.musicplaying.setVolume(1);
			this.musicplaying.setLooping(true);
			// With music off the track is still stored, set to loop, so changemusic(true) or
			// resume can start it later.
			if (music == false)
				return;
			this.musicplaying.play();
		}
	}
	public void playsound(String path)
	{
		playsoundAs(path);
	}
	public void stopsound(String path)
	{
		stopSoundAs(path);
	}
	
	
	/**
	 * Returns the id from Sound.play, or -1 when sound is off or the asset is not loaded;
	 * playsound(String) discards it.
	 */
	public long playsoundAs(String path)
	{
		System.out.println("SOUND "+path);
		if (sound == false)
			return -1;
		if (MyAssets.getManager().isLoaded(
				path)) {
			return MyAssets.getManager().get(path,
					Sound.class).play(1);
		}
		return -1;
	}

	public void playsound(String path,float vol) {
		playsoundAs(path, vol);
	}
	
	public void playsoundAs(String path,float vol) {
		if (sound == false)
			return;
		if (MyAssets.getManager().isLoaded(
				path)) {
			MyAssets.getManager().get(path,
					Sound.class).play(vol);
		}
	}
	
	/**
	 * The Music is not stored, so pause, stop and changemusic never reach it; it is gated by the
	 * sound flag, not the music flag.
	 */
	public void playmusic(String path) {
		if (sound == false)
			return;
		if (MyAssets.getManager().isLoaded(
				path)) {
			MyAssets.getManager().get(path,
					Music.class).play();
		}
	}
	
	

	public void playsound(Sound sound, float vol) {
		if (this.sound == false)
			return;
		sound.play(1.0f * vol);
	}

	public void changemusic(boolean music) {
		this.music = music;
		if (this.music == false) {
			if (musicplaying != null)
				musicplaying.stop();
		} else {
			if (musicplaying != null)
				musicplaying.play();
		}
	}

	/**
	 * Only the second loop follows this flag; one-shot sounds already playing keep going.
	 */
	public void changesound(boolean sound) {
		this.sound = sound;
		if (this.sound == false) {
			if (loop2mus != null)
				loop2mus.stop();
		} else {
			if (loop2mus != null)
				loop2mus.play();
		}
	}
	
	static public void init(boolean music, boolean sound)
	{
		instance = new SoundPlayer(music,sound);
	}

	/**
	 * Works like loopMusic for the second slot, but is gated by the sound flag, as changesound and
	 * resume expect.
	 */
	public void loop2(String music) {
		if (music != null
				&& music.equals(loop2str))
			return;
		if (loop2mus != null)
			loop2mus.stop();
		loop2str = music;
		if (music == null || music.equals("")) {
			loop2mus = null;
		} else{
			loop2mus = MyAssets.getManager().get(
					music, Music.class);
			loop2mus.setVolume(1);
			loop2mus.setLooping(true);
			if (sound == false)
				return;
			loop2mus.play();
		}
	}
	public void pause() {
		if (musicplaying != null && musicplaying.isPlaying())
			musicplaying.pause();
		if (loop2mus != null&& loop2mus.isPlaying())
			loop2mus.pause();
	}
	public void resume() {
		if (music == true && musicplaying != null)
			musicplaying.play();
		if (sound == true && loop2mus != null  )
			loop2mus.play();
	}

	/**
	 * The stored names stay set, so a later loopMusic or loop2 with the same name returns early
	 * and leaves the track stopped until resume or a flag change plays it.
	 */
	public void stop() {
		if (musicplaying != null && musicplaying.isPlaying())
			musicplaying.stop();
		if (loop2mus != null  && loop2mus.isPlaying())
			loop2mus.stop();
	}
	
	/**
	 * The looping instance id is not kept, so only stopSoundAs on the same path stops it.
	 */
	public void loopsound(String path)
	{
		if (sound == false)
			return;
		if (MyAssets.getManager().isLoaded(
				path)) {
			MyAssets.getManager().get(path,
					Sound.class).loop();
		}
	}

	/**
	 * Not gated by the sound flag; Sound.stop halts every playing instance of that sound.
	 */
	public void stopSoundAs(String path) {
		if (MyAssets.getManager().isLoaded(path)) {
			MyAssets.getManager().get(path,
					Sound.class).stop();
		}
	}
	
}
