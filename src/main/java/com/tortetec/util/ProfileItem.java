package com.tortetec.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The option lists of the unit's settings, in the order of the values the unit takes
 * (the value of a setting is the index in its list).
 */
public class ProfileItem {
    /** Loop recording (cmd 2003): off, 3, 5 or 10 minutes per file. */
    public static List<String> list_cyclic_rec = new ArrayList<String>();

    public ProfileItem() {
        // The lock on the class and the empty check fill the shared static list only once, so
        // building many ProfileItems never duplicates entries. Index 0 is off, index 3 is 10
        // minutes.
        synchronized (ProfileItem.class) {
            if (list_cyclic_rec.isEmpty()) {
                list_cyclic_rec.add("关闭");
                list_cyclic_rec.add("3分钟");
                list_cyclic_rec.add("5分钟");
                list_cyclic_rec.add("10分钟");
            }
        }
    }
}
