/*
 * Holds the chosen stick and the music and sound switches, loaded from the PGuser preferences by
 * init. Each setter writes its value back and flushes. setMusic and setSound also forward the
 * value to SoundPlayer.instance, which must already exist.
 */
package com.alvezo.minipool.pool8ball.data;

import com.qs.data.PreferencesData;
import com.alvezo.minipool.pool8ball.sound.SoundPlayer;

public class UserData extends PreferencesData{
	public static UserData data;
	
	public static void init(){
		data=new UserData();
	}
	
	public UserData(){
		///初始化
		super("PGuser");
		
		stick_choosen=getInteger("stick_choosen", 0);
		// Clamps a saved index past the table, so 70 becomes 60 with 61 sticks. A negative value
		// passes through unchanged.
		stick_choosen=Math.min(stick_choosen, StickData.sticks.length-1);
		music=getBoolean("music", true);
		sound=getBoolean("sound", true);
	}
	
	public int getStick_choosen() {
		return stick_choosen;
	}

	public void setStick_choosen(int stick_choosen) {
		this.stick_choosen = stick_choosen;
		putInteger("stick_choosen", this.stick_choosen);
		flush();
	}

	private int stick_choosen=0;

	public boolean music=true;
	public boolean sound=true;

	public void setMusic(boolean music){
		this.music=music;

		SoundPlayer.instance.changemusic(music);

		putBoolean("music",music);
		flush();
	}

	public void setSound(boolean sound){
		this.sound=sound;

		SoundPlayer.instance.changesound(sound);

		putBoolean("sound",sound);
		flush();
	}
}
