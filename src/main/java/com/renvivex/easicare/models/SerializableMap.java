/*
 * Wraps a map from String keys to String arrays so that it can travel as Serializable and be
 * converted to and from JSON with Gson.
 */
package com.renvivex.easicare.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class SerializableMap implements Serializable {

    private static final String TAG = SerializableMap.class.getSimpleName();

    private Map<String, String[]> mSerialMap;

    public Map<String, String[]> getMap() {
        return mSerialMap;
    }

    public void setMap(Map<String, String[]> map) {
        this.mSerialMap = map;
    }

    public String toJSONString() {
        // A map that is unset or holds no entries yields null rather than an empty JSON object.
        if (mSerialMap == null || mSerialMap.size() == 0) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(mSerialMap);
    }

    public static SerializableMap buildInstance(String jsonString) {
        Gson gson = new Gson();
        // TypeToken keeps the full generic type, so Gson builds real String arrays as the map
        // values.
        Type type = new TypeToken<Map<String, String[]>>() {}.getType();
        Map<String, String[]> mapTest = gson.fromJson(jsonString, type);
        SerializableMap serialMapTest = new SerializableMap();
        // Entries are copied into a LinkedHashMap, which keeps the iteration order of the parsed
        // map in the returned instance.
        Map<String, String[]> serialKeyDesc = new LinkedHashMap<>();
        for (String key : mapTest.keySet()) {
            Object item =  mapTest.get(key);
            serialKeyDesc.put(key, (String[]) item);
        }
        serialMapTest.setMap(serialKeyDesc);
        return serialMapTest;
    }
}
