package com.alvezo.minipool.pool8ball.actor;

import com.badlogic.gdx.files.FileHandle;

/**
 * Describes one table. filepath names the board ("&lt;name&gt;_&lt;back index&gt;"); defaultBoardData is
 * the standard table used when a level names no board file.
 */
public class BoardData {

	public static BoardData defaultBoardData = new BoardData("board_1");

	public String filepath;

	public BoardData(FileHandle file) {
		this(file.nameWithoutExtension());
	}

	private BoardData(String filepath) {
		super();
		this.filepath = filepath;
	}

}
