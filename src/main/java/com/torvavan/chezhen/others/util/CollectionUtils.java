/*
 * Appends items of the second list to the first, skipping any the first already holds by equals;
 * if either list is null it does nothing.
 */
package com.torvavan.chezhen.others.util;

import java.util.List;

public class CollectionUtils {

    public static <T> void addAll(List<T> list, List<? extends T> newList) {
        if (list != null && newList != null) {
            for (T t : newList) {
                if (!list.contains(t)) {
                    list.add(t);
                }
            }
        }
    }

}
