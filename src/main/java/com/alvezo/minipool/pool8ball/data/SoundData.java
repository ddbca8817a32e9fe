/*
 * String constants naming sound and music asset paths in three folders: sounds, sounds1 and
 * sounds2. The class has no behavior; callers pass these paths to whatever loads and plays audio.
 */
package com.alvezo.minipool.pool8ball.data;

public class SoundData {
	/**
	 * Paths are relative and include the extension. Most clips are .ogg, but AllHit_Show,
	 * Ball_BumpTable, CueBall_In, Cue_Receive and Unlock_Up are .mp3, so the loader has to handle
	 * both formats.
	 */
	public final static String Adjustment_Swipe= "sounds/Adjustment_Swipe.ogg";
	/**
	 * Numbered variants use an underscore in the field name but a hyphen in the file name, e.g.
	 * Adjustment_Swipe_01 reads Adjustment_Swipe-01.ogg.
	 */
	public final static String Adjustment_Swipe_01= "sounds/Adjustment_Swipe-01.ogg";
	public final static String Adjustment_Swipe_02= "sounds/Adjustment_Swipe-02.ogg";
	public final static String AllHit_Show= "sounds/AllHit_Show.mp3";
	public final static String Ball_Bump= "sounds/Ball_Bump.ogg";
	public final static String Ball_BumpTable= "sounds/Ball_BumpTable.mp3";
	public final static String Ball_Click= "sounds/Ball_Click.ogg";
	public final static String Ball_In= "sounds/Ball_In.ogg";
	public final static String Ball_Remove= "sounds/Ball_Remove.ogg";
	public final static String Combo_Show= "sounds/Combo_Show.ogg";
	public final static String Combo_Show_01= "sounds/Combo_Show-01.ogg";
	public final static String GameOver_Show= "sounds/GameOver_Show.ogg";
	public final static String GameOver_Show_01= "sounds/GameOver_Show-01.ogg";
	public final static String CueBall_In= "sounds/CueBall_In.mp3";
	public final static String CueEquip_Click= "sounds/CueEquip_Click.ogg";
	public final static String CueUnlock_Show= "sounds/CueUnlock_Show.ogg";
	public final static String LevelComplete_Show= "sounds/LevelComplete_Show.ogg";
	public final static String LevelSelect_Click= "sounds/LevelSelect_Click.ogg";
	public final static String LevelStart_Click= "sounds/LevelStart_Click.ogg";
	public final static String Life_Gain= "sounds/Life_Gain.ogg";
	public final static String Life_Lose= "sounds/Life_Lose.ogg";
	public final static String Life_Score= "sounds/Life_Score.ogg";
	public final static String PageAnimation_Show= "sounds/PageAnimation_Show.ogg";
	public final static String PageAnimation_Show_01= "sounds/PageAnimation_Show-01.ogg";
	public final static String PageAnimation_Show_02= "sounds/PageAnimation_Show-02.ogg";
	public final static String PointCue_Show= "sounds/PointCue_Show.ogg";
	public final static String Setting_Click= "sounds/Setting_Click.ogg";
	/**
	 * The background track's file name contains spaces, and the path keeps them as they are.
	 */
	public final static String BGM="sounds/2D Pool BGM30s.ogg";
	public final static String TrophyAchieve_Show="sounds/TrophyAchieve_Show.ogg";
	public final static String StarShining_Show="sounds/StarShining_Show.ogg";
	public final static String CountDown_Show="sounds/CountDown_Show.ogg";
	public final static String Highlight_Show="sounds/Highlight_Show.ogg";
	public final static String Shot_Light="sounds/Shot_Light.ogg";
	public final static String Shot_Medium="sounds/Shot_Medium.ogg";
	public final static String Shot_Heavy="sounds/Shot_Heavy.ogg";
	
	/**
	 * Voice clips for shot ratings. Field and file names do not always match, e.g. Golden reads
	 * well play-02.ogg.
	 */
	public final static String Perfect = "sounds1/perfect-01.ogg";
	public final static String Excellent = "sounds1/excellent.ogg";
	public final static String Golden = "sounds1/well play-02.ogg";
	public final static String Unbelievable = "sounds1/unbelievable-02.ogg";
	public final static String Clearance = "sounds1/clearance-02.ogg";

	/**
	 * Highlight_Show2 names a file with the same name as Highlight_Show but in sounds2, so the two
	 * fields load different files.
	 */
	public final static String Door_Open="sounds2/Door_Open.ogg";
	public final static String Box_Open="sounds2/Box_Open.ogg";
	public final static String Level_Unlock="sounds2/Level_Unlock.ogg";
	public final static String Level_Update="sounds2/Level_Update.ogg";
	public final static String Reward_Achieve="sounds2/Reward_Achieve-01.ogg";
	public final static String Highlight_Show2="sounds2/Highlight_Show.ogg";
	/**
	 * Cue_Receive and Unlock_Up use lowercase file names, so on case-sensitive file systems the
	 * paths must keep that case.
	 */
	public final static String Cue_Receive="sounds2/cue_receive.mp3";
	public final static String Unlock_Up="sounds2/unlock_up.mp3";
}
