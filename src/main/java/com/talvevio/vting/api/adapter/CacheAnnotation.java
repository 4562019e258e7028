/*
 * Runtime-retained method annotation whose cache flag is false unless set, readable through
 * reflection; CacheStrategy has no constants.
 */
package com.talvevio.vting.api.adapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CacheAnnotation {
    enum CacheStrategy {
    }

    boolean cache() default false;
}
