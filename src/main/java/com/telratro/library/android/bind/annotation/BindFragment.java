/*
 * Runtime-retained annotation for fields, holding a required int and an optional tag string, both
 * readable through reflection while the app runs.
 */
package com.telratro.library.android.bind.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定Fragment
 */

@Target(ElementType.FIELD)  // 标注的范围
@Retention(RetentionPolicy.RUNTIME)  // 标注的生命周期
public @interface BindFragment {
    int value();

    String tag() default "";
}
