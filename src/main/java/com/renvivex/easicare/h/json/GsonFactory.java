/*
 * Builds Gson instances that pick each field's JSON key through AnnotatedFieldNamer. The
 * no-argument factory only honours the JsonFieldName annotation. The two-argument factory also
 * renames unannotated fields through a map and masks the names on a reserved list. Gson asks the
 * strategy, through translateName, for each field's key.
 */
package com.renvivex.easicare.h.json;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Gson工厂，提供标准的Gson
 */
public class GsonFactory {

    /**
     * 缺省不带域名映射转换的Gson，只处理注解
     *
     * @return 构造完成的Gson实例
     */
    public static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingStrategy(new AnnotatedFieldNamer());
        return gsonBuilder.create();
    }

    /**
     * 带域名反射转换的Gson，想象一样如果遇到一个字段在JSON
     * 里面叫B，在类Java里面叫A，那么就需要处理一下这种映射关系
     *
     * @param reservedNameMap 域名反射名称映射，比如A->B，表示
     *                        类中字段A相当于JSON中的B
     * @param reservedList    不允许的域名反射名称，假设遇到一个
     *                        名为A的字段，但是系统认为A
     *                        是非法的（因为Java语法中可能关键字
     *                        是A），那么需要把A添加到这个列表中
     *                        那么我们Gson进行处理的时候，就会把
     *                        A转成一个用户不可见的名称，
     *                        即随机UUID加上A
     * @return 带反射域名转换机制的Gson实例，请慎用
     */
    public static Gson createGson(Map<String, String> reservedNameMap, List<String> reservedList) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingStrategy(new AnnotatedFieldNamer(reservedNameMap, reservedList));
        return gsonBuilder.create();
    }

    /**
     * 自动的域名反射名称处理器
     */
    private static class AnnotatedFieldNamer implements FieldNamingStrategy {

        /**
         * Both stay null under the no-argument constructor, which makes translateName skip both
         * lookups.
         */
        private Map<String, String> reservedNameMap;
        private List<String> reservedList;

        public AnnotatedFieldNamer() {
        }

        public AnnotatedFieldNamer(Map<String, String> reservedNameMap, List<String> reservedList) {
            this.reservedNameMap = reservedNameMap;
            this.reservedList = reservedList;
        }

        @Override
        public String translateName(Field field) {
            // An annotation's name wins outright, so the map and the list are consulted only for
            // fields without the annotation.
            JsonFieldName jsonFieldNameAnnotation = field.getAnnotation(JsonFieldName.class);
            String fieldName = jsonFieldNameAnnotation != null ? jsonFieldNameAnnotation.name() : null;
            if (fieldName == null) {
                // IDENTITY returns the Java field name unchanged.
                fieldName = FieldNamingPolicy.IDENTITY.translateName(field);
                // The list is checked before the map, so a name found in both gets the random
                // prefix. For example, a listed field "class" gets a key made of a UUID followed
                // by "class", so it no longer maps to the JSON key "class".
                if (reservedList != null &&
                        reservedList.contains(fieldName)) {
                    fieldName = UUID.randomUUID().toString() + fieldName;
                } else if (reservedNameMap != null &&
                        reservedNameMap.containsKey(fieldName)) {
                    // With the map {"A" -> "B"}, field A is read from and written to the JSON key
                    // "B".
                    fieldName = reservedNameMap.get(fieldName);
                }
            }
            return fieldName;
        }
    }
}
