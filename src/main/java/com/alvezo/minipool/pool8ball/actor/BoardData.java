package com.alvezo.minipool.pool8ball.actor;

import com.badlogic.gdx.files.FileHandle;

/**
 * Describes one table. filepath names the board ("&lt;name&gt;_&lt;back index&gt;", its layout is
 * ccs/board/&lt;filepath&gt;.json); defaultBoardData is the standard table used when a level names no
 * board file. holes are the pockets in table space: x, y and the radius within which a ball centre
 * drops, at the corners and the middles of the long sides of the 2530x1270 cloth.
 */
public class BoardData {

	public static BoardData defaultBoardData = new BoardData("board_1");

	public String filepath;

	public float[][] holes = { { 170, 170, 75 }, { 1435, 170, 55 }, { 2700, 170, 75 }, { 170, 1440, 75 },
			{ 1435, 1440, 55 }, { 2700, 1440, 75 } };

	public BoardData(FileHandle file) {
		this(file.nameWithoutExtension());
	}

	private BoardData(String filepath) {
		super();
		this.filepath = filepath;
	}

}
