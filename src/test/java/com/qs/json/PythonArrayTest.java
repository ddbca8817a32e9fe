/*
 * Round-trips PythonArray and PythonDict through libGDX Json and checks that strings, doubles,
 * longs and arrays nested two deep, one of them empty, keep their types.
 */
package com.qs.json;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.utils.Json;

public class PythonArrayTest {

	@Test
	public void nestedArraysSurviveWriteAndRead() {
		PythonArray inner = new PythonArray();
		inner.add(2.5);
		inner.add(new PythonArray());
		PythonArray array = new PythonArray();
		array.add("x");
		array.add(inner);
		array.add(1L);
		PythonDict dict = new PythonDict();
		dict.put("list", array);

		Json json = new Json();
		PythonArray back = json.fromJson(PythonArray.class, json.toJson(array));
		assertEquals(3, back.size);
		assertEquals("x", back.get(0));
		assertEquals(1L, back.get(2));
		PythonArray backInner = (PythonArray) back.get(1);
		assertEquals(2.5, backInner.get(0));
		assertTrue(backInner.get(1) instanceof PythonArray);

		PythonDict backDict = json.fromJson(PythonDict.class, json.toJson(dict));
		// The same nesting must survive inside a dict, read back through geta.
		assertTrue(((PythonArray) backDict.geta("list").get(1)).get(1) instanceof PythonArray);
	}
}
