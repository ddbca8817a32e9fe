package com.qs.store;

import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * One stored ball layout of Storage. The three ball lists are parallel: index i is one ball.
 */
class Step {
	Array<Vector2> ballposition = new Array<Vector2>();
	Array<Integer> ballnumber = new Array<Integer>();
	Array<Quaternion> ballquaternion = new Array<Quaternion>();
	Vector2 whiteposition = new Vector2();
	Quaternion whitequaternion = new Quaternion();
}
