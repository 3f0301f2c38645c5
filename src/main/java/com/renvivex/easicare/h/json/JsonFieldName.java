/*
 * Marks a field with the JSON key to use instead of its Java name. GsonFactory reads it by
 * reflection, which needs the RUNTIME retention; it can only be placed on fields.
 */
package com.renvivex.easicare.h.json;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Json域名称，此字段可用于注解！！！！比如
 * 这个字段在JSON中并不叫这个名字，但是你
 * 想让系统自动转，这时候就需要使用域名注解
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonFieldName {
    public abstract String name();
}
