/*
 * Decodes JSON into objects with the caller's Gson instance. The overloads take a Type for generic
 * targets, a Class, or a JSONObject that is turned back into text with toString before parsing.
 */
package com.renvivex.easicare.models.converter;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class BaseModelConverter {

    public Object decode(Gson gson, Type type, String jsonStr) {
        return gson.fromJson(jsonStr, type);
    }

    public Object decode(Gson gson, Class clazz, String jsonStr) {
        return gson.fromJson(jsonStr, clazz);
    }

    public Object decode(Gson gson, Class clazz, JSONObject jsonObject) {
        return gson.fromJson(jsonObject.toString(), clazz);
    }
}
