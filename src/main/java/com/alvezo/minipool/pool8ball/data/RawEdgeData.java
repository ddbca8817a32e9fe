/*
 * Reads line segments from a text asset into edges as consecutive point pairs, shifting every x by
 * 1435 and every y by 805. A missing file leaves edges empty.
 */
package com.alvezo.minipool.pool8ball.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class RawEdgeData {
	public Array<Vector2> edges = new Array<>();
	
	public RawEdgeData(String str) {
		// Only the text before the first underscore names the file, so "a_b" reads boardraw/a.txt.
		str = str.split("_")[0];
		FileHandle file = Gdx.files.internal("boardraw/"+str+".txt");
		if(!file.exists()){
			return;
		}
		String data=file.readString();
		String[] lines=data.split("\n");
		String[] values;
		float x1,y1,x2,y2;
		
		for(String line:lines){
			values=line.split(",");
			x1=Float.parseFloat(values[0])+1435;
			y1=Float.parseFloat(values[1])+805;
			x2=Float.parseFloat(values[2])+1435;
			y2=Float.parseFloat(values[3])+805;
			edges.add(new Vector2(x1,y1));
			edges.add(new Vector2(x2,y2));
		}
	}
}
