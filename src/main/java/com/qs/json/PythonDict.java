/*
 * Holds a JSON object as an insertion-ordered map from key to plain Java values and nested
 * PythonDict or PythonArray containers, and converts both ways through libGDX Json. read maps each
 * JSON type to one Java type. write emits each entry as a named field and hands array elements to
 * PythonArray.writeItem, so nested arrays stay plain JSON arrays. The typed getters cast the
 * stored object, so a value of the wrong type throws ClassCastException.
 */
package com.qs.json;

import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class PythonDict extends ArrayMap<String,Object> implements Json.Serializable {

    @Override
    public void write(Json json) {
        for(String key : keys()){
            Object object = get(key);
            // A PythonArray value becomes a named JSON array of its elements, which read turns
            // back into a PythonArray.
            if(object instanceof PythonArray){
                PythonArray array = (PythonArray) object;
                json.writeArrayStart(key.toString());
                for(int i=0;i< array.size;i++)
                    PythonArray.writeItem(json, array.get(i));
                json.writeArrayEnd();
            }else json.writeValue(key.toString(),object);
        }
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // Entries are added to what the map already holds; a key that is already present, or
        // repeated in the JSON, has its value replaced, so the last one wins.
        for(JsonValue val = jsonData.child();val!=null;val = val.next()){
            switch (val.type()) {
                case object:
                    put(val.name,json.readValue(PythonDict.class, val));
                    break;
                case array:
                    put(val.name,json.readValue(PythonArray.class, val));
                    break;
                case stringValue:
                    put(val.name, json.readValue(String.class, val));
                    break;
                case doubleValue:
                    // Numbers are stored as Double or Long, as the parser typed them, so getters
                    // go through Number rather than Integer.
                    put(val.name,json.readValue(Double.class,val));
                    break;
                case longValue:
                    put(val.name,json.readValue(Long.class,val));
                    break;
                case booleanValue:
                    put(val.name,json.readValue(Boolean.class,val));
                    break;
                case nullValue:
                    put(val.name,json.readValue(null,val));
                    break;
                default:
                    put(val.name,json.readValue(null,val));
                    break;

            }
        }
    }
    /**
     * A missing or null key gives a new empty PythonDict that is not stored in this map, so
     * changes made to it are lost.
     */
    public PythonDict getd(String key){
        Object object = get(key);
        if(object==null)return new PythonDict();
        return (PythonDict) object;
    }
    public PythonArray geta(String key){
        Object object = get(key);
        if(object==null)return new PythonArray();
        return (PythonArray) object;
    }
    public String getString(String key){
        return (String)get(key);
    }
    public float getFloat(String key){
    	return ((Number)get(key)).floatValue();
    }
    public boolean getBoolean(String key){
    	return (Boolean)get(key);
    }
    /**
     * Truncates a Double, so 2.9 gives 2; a missing key throws NullPointerException.
     */
    public int getInteger(String key){
    	return ((Number)get(key)).intValue();
    }

    /**
     * The default applies only when the key is absent or maps to null; a present value of another
     * type still throws.
     */
    public String getString(String key,String d){
    	Object o = get(key);
    	if(o==null)return d;
    	return (String)o;
    }
    public float getFloat(String key,float d){
    	Object o = get(key);
    	if(o==null)return d;
    	return ((Number)o).floatValue();
    }
    public boolean getBoolean(String key,boolean d){
    	Object o = get(key);
    	if(o==null)return d;
    	return (Boolean)o;
    }
    public int getInteger(String key,int d){
    	Object o = get(key);
    	if(o==null)return d;
    	return ((Number)o).intValue();
    }
}
