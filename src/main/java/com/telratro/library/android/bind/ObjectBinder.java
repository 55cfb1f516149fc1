/*
 * Binds an activity by reflection in two passes. First it finds the nearest @BindContentView on
 * the class chain and sets that layout. Then it walks the chain from the concrete class upward and
 * writes each @BindView and @BindFragment field. Views are found under the window's decor view,
 * and fragments in the support or framework fragment manager. The layout is set before any lookup,
 * so views from it can be found, and a lookup that finds nothing writes null into the field.
 */
package com.telratro.library.android.bind;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.telratro.library.android.bind.annotation.BindContentView;
import com.telratro.library.android.bind.annotation.BindFragment;
import com.telratro.library.android.bind.annotation.BindView;

import java.lang.reflect.Field;

/**
 * Reflection binder: sets an activity's content view from @BindContentView, then fills the
 * fields marked @BindView and @BindFragment.
 */
public class ObjectBinder {

    public static void bind(Activity activity) {
        BindContentView contentView = findContentView(activity.getClass());
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }

        // The decor view spans the whole window, so views from a layout set before bind, without
        // @BindContentView, are found too.
        View root = activity.getWindow().getDecorView();
        // Fields declared in superclasses are bound as well; the walk stops at the framework
        // classes, which carry none of these annotations.
        for (Class<?> cls = activity.getClass(); cls != null && !isFrameworkClass(cls); cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                BindView bindView = field.getAnnotation(BindView.class);
                if (bindView != null) {
                    // A non-empty tag takes precedence: value() is then ignored and the view is
                    // found with findViewWithTag.
                    View view = TextUtils.isEmpty(bindView.tag())
                            ? root.findViewById(bindView.value())
                            : root.findViewWithTag(bindView.tag());
                    // field.set throws an unchecked IllegalArgumentException, not caught in
                    // setField, when the found view's type does not fit the field.
                    setField(activity, field, view);
                }

                BindFragment bindFragment = field.getAnnotation(BindFragment.class);
                if (bindFragment != null) {
                    // A field carrying both annotations ends up holding the fragment, since this
                    // write comes second.
                    setField(activity, field, findFragment(activity, field, bindFragment));
                }
            }
        }
    }

    /**
     * Starts at the concrete class and returns the first hit, so a subclass's layout overrides its
     * superclass's; null when none appears before a framework class.
     */
    private static BindContentView findContentView(Class<?> cls) {
        for (; cls != null && !isFrameworkClass(cls); cls = cls.getSuperclass()) {
            BindContentView contentView = cls.getAnnotation(BindContentView.class);
            if (contentView != null) {
                return contentView;
            }
        }
        return null;
    }

    private static Object findFragment(Activity activity, Field field, BindFragment bindFragment) {
        // As with views, a non-empty tag wins over the id in value().
        boolean byTag = !TextUtils.isEmpty(bindFragment.tag());
        // Support fragments come from the support manager, framework fragments from the
        // framework one.
        if (android.support.v4.app.Fragment.class.isAssignableFrom(field.getType())
                && activity instanceof FragmentActivity) {
            android.support.v4.app.FragmentManager manager =
                    ((FragmentActivity) activity).getSupportFragmentManager();
            return byTag ? manager.findFragmentByTag(bindFragment.tag())
                    : manager.findFragmentById(bindFragment.value());
        }
        // Reached for every field that is not a support Fragment type, and also for a support
        // field on an activity that is not a FragmentActivity.
        android.app.FragmentManager manager = activity.getFragmentManager();
        return byTag ? manager.findFragmentByTag(bindFragment.tag())
                : manager.findFragmentById(bindFragment.value());
    }

    private static void setField(Object target, Field field, Object value) {
        try {
            // Lets private fields be written.
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            // Rethrown unchecked with the field name, so a failed bind stops the caller instead of
            // leaving the field unset.
            throw new RuntimeException("Unable to bind field " + field.getName(), e);
        }
    }

    /**
     * Both walks stop at the first class whose name starts with android. or java., so Activity,
     * FragmentActivity and the classes above them are never scanned, and nor would be any app
     * class placed in such a package.
     */
    private static boolean isFrameworkClass(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }
}
