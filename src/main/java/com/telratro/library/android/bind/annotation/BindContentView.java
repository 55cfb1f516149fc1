/*
 * Runtime-retained annotation for types, holding one int so that reflection can read it from a
 * class while the app runs.
 */
package com.telratro.library.android.bind.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定ContentView
 */

@Target(ElementType.TYPE)  // 标注的范围
@Retention(RetentionPolicy.RUNTIME)  // 标注的生命周期
public @interface BindContentView {
    int value();
}
