/*
 * Holds the pool table and ball sizes as constants, and the physics tuning values as mutable
 * statics that load can overwrite from a text file. load normalizes line endings and splits each
 * line on commas. It matches the second field case-insensitively against a setting name and parses
 * the third field as a float into that field. Fields the file does not name keep their defaults.
 */
package com.alvezo.minipool.pool8ball;

import com.badlogic.gdx.files.FileHandle;

public class Config {

	public static float ROLL_K = 1.5811388f;
	public static float ROLLW_FORCE_K = 0.15f;
	public static float BLOCKER_FORCE = 1200;
	public static float BLOCK_HIT_LOST = 0.8f;

	/**
	 * Half of the 94.3 diameter, so 47.15.
	 */
	public static final float BALL_RADIUS = 94.3f/2f;

	public static final float TABLE_WIDTH3 = 2530;
	public static final float TABLE_HEIGHT3 = 1270;
	
	/**
	 * Larger than the TABLE_WIDTH3 and TABLE_HEIGHT3 pair by 340 on each axis.
	 */
	public static final float TABLE_WIDTH = 2870;
	public static final float TABLE_HEIGHT = 1610;

	public static float FORCE = 1500;
	public static float ROLLFORCE = 100;
	public static float GRAVITY = 3600;
	public static float HOLE_ROLLFORCE = 100;
	public static float HOLE_FORCE = 1500;
	public static float HOLE_DISTANCE = 500;

	public static float MAX_FORCE = 4000;

	public static void load(FileHandle fh){
		String s = fh.readString();
		// "\r\n" must be replaced before lone "\r"; in the other order each Windows line ending
		// would become "\n\n" and add an empty line.
		s = s.replaceAll("\r\n", "\n");
		s = s.replaceAll("\r", "\n");

		// Each line is comma separated; the second field is the setting name, the third its value.
		String[] lines = s.split("\n");
		String[][] p = new String[lines.length][];
		for(int i = 0;i < p.length;i ++){
			p[i] = lines[i].split(",");
			// A line with fewer than three fields throws an index exception, and a non-numeric
			// value throws a NumberFormatException. Either is caught for that line only, so later
			// lines still load. The first field is never read.
			try {
				String name = p[i][1];
				if(name.equalsIgnoreCase("ROLL_K"))ROLL_K = Float.parseFloat(p[i][2]);					
				if(name.equalsIgnoreCase("ROLLW_FORCE_K"))ROLLW_FORCE_K = Float.parseFloat(p[i][2]);					
				if(name.equalsIgnoreCase("BLOCK_HIT_LOST"))BLOCK_HIT_LOST = Float.parseFloat(p[i][2]);					
				if(name.equalsIgnoreCase("FORCE"))FORCE = Float.parseFloat(p[i][2]);					
				if(name.equalsIgnoreCase("ROLLFORCE"))ROLLFORCE = Float.parseFloat(p[i][2]);					
				if(name.equalsIgnoreCase("GRAVITY"))GRAVITY = Float.parseFloat(p[i][2]);					
				if(name.equalsIgnoreCase("BLOCKER_FORCE"))BLOCKER_FORCE = Float.parseFloat(p[i][2]);
				if(name.equalsIgnoreCase("MAX_FORCE"))MAX_FORCE = Float.parseFloat(p[i][2]);

				if(name.equalsIgnoreCase("HOLE_DISTANCE"))HOLE_DISTANCE = Float.parseFloat(p[i][2]);					
				if(name.equalsIgnoreCase("HOLE_FORCE"))HOLE_FORCE = Float.parseFloat(p[i][2]);					
				if(name.equalsIgnoreCase("HOLE_ROLLFORCE"))HOLE_ROLLFORCE = Float.parseFloat(p[i][2]);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
