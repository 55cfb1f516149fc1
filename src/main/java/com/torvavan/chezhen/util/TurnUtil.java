package com.torvavan.chezhen.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts activities with extras.
 */
public class TurnUtil {

    /**
     * Starts cls with keys[i] -> values[i] as string extras; finishes the calling activity when
     * isFinish is set.
     */
    public static void openActivity(Context context, Class<?> cls, String[] keys, String[] values, boolean isFinish) {
        Intent intent = new Intent(context, cls);
        // values must be at least as long as keys. Any extra values are ignored.
        for (int i = 0; i < keys.length; i++) {
            intent.putExtra(keys[i], values[i]);
        }
        start(context, intent, isFinish);
    }

    /**
     * Starts cls with the list as a serializable extra (an ArrayList, so its items must be
     * Serializable); finishes the calling activity when isFinish is set.
     */
    public static void openActivity(Context context, Class<?> cls, String key, List<?> list, boolean isFinish) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, new ArrayList<Object>(list));
        start(context, intent, isFinish);
    }

    private static void start(Context context, Intent intent, boolean isFinish) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs NEW_TASK, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Only an activity can be finished; other contexts just start the target.
        if (isFinish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
