package com.renvivex.easicare.models.converter;

import com.d.a.k;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * All three overloads hand the text and target type to the same call; the JSONObject one converts
 * itself to text first.
 */
public class BaseModelConverter {

    public Object decode(k gson, Type type, String jsonStr) {
        return gson.a(jsonStr, type);
    }

    public Object decode(k gson, Class clazz, String jsonStr) {
        return gson.a(jsonStr, clazz);
    }

    public Object decode(k gson, Class clazz, JSONObject jsonObject) {
        return gson.a(jsonObject.toString(), clazz);
    }
}
