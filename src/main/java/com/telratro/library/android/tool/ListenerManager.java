package com.telratro.library.android.tool;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of listeners, each registered at most once.
 */
public class ListenerManager<T> {
    private final List<T> mListeners = new ArrayList<>();

    public void addListener(T listener) {
        // Null is ignored, and duplicates are found with equals, so two equal listeners count as
        // one.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(T listener) {
        // Removing a listener that is not registered does nothing.
        mListeners.remove(listener);
    }

    /**
     * A copy, so listeners may be added or removed while the caller walks it.
     */
    public List<T> getListeners() {
        return new ArrayList<>(mListeners);
    }
}
