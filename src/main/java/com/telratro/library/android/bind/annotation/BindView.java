/*
 * Runtime-retained annotation for fields, holding a required int and an optional tag string that
 * reflection can read while the app runs.
 */
package com.telratro.library.android.bind.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定View
 */

@Target(ElementType.FIELD)  // 标注的范围
@Retention(RetentionPolicy.RUNTIME)  // 标注的生命周期
public @interface BindView {
    int value();

    String tag() default "";
}
