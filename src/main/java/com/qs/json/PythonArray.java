package com.qs.json;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Array of mixed JSON values: nested dicts and arrays, String, Double, Long, Boolean or null.
 */
public class PythonArray extends Array<Object> implements Json.Serializable {

	@Override
	public void write(Json json) {
		// Writes the elements as an array field named "items".
		json.writeArrayStart("items");
		if (size > 0) {
			for (int i = 0; i < size; i++)
				writeItem(json, get(i));
		}
		json.writeArrayEnd();
	}

	/**
	 * Writes a nested PythonArray as a plain array, which read takes back as a PythonArray;
	 * writeValue would wrap it in an object holding an "items" array.
	 */
	static void writeItem(Json json, Object value) {
		if (value instanceof PythonArray) {
			PythonArray array = (PythonArray) value;
			json.writeArrayStart();
			for (int i = 0; i < array.size; i++)
				writeItem(json, array.get(i));
			json.writeArrayEnd();
		} else json.writeValue(value);
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		// Appends children in source order. Numbers become Double or Long, never int. The object that
		// write produces holds the elements in its "items" array.
		if (jsonData.has("items")) jsonData = jsonData.get("items");
		for (JsonValue val = jsonData.child(); val != null; val = val.next()) {
			switch (val.type()) {
				case object:
					add(json.readValue(PythonDict.class, val));
					break;
				case array:
					add(json.readValue(PythonArray.class, val));
					break;
				case stringValue:
					add(json.readValue(String.class, val));
					break;
				case doubleValue:
					add(json.readValue(Double.class, val));
					break;
				case longValue:
					add(json.readValue(Long.class, val));
					break;
				case booleanValue:
					add(json.readValue(Boolean.class, val));
					break;
				case nullValue:
					add(json.readValue(null, val));
					break;
				default:
					add(json.readValue(null, val));
					break;

			}
		}
	}

	/**
	 * Adds the object and returns it, for chaining.
	 */
	public <T> T addk(T object){
		super.add(object);
		return object;
	}
	/**
	 * Every element must be a Number, or a ClassCastException is thrown.
	 */
	public float[] asFloatArray(){
		int len = size;
		float data[] = new float[len];
		for (int i = 0; i < data.length; i++) {
			data[i] = getFloat(i);
		}
		return data;
	}
	/**
	 * shortValue narrows, so a stored 70000 becomes 4464.
	 */
	public short[] asShortArray(){
		int len = size;
		short data[] = new short[len];
		for (int i = 0; i < data.length; i++) {
			data[i] = ((Number) get(i)).shortValue();
		}
		return data;
	}
	public float getFloat(int i){
		return ((Number)get(i)).floatValue();
	}
}
