/*
 * Holds two parallel lists, titles and contents, read and updated by row position. Array inputs
 * are copied into new ArrayLists, so later changes to the lists do not write back to the caller's
 * arrays. The lists passed in directly are kept by reference.
 */
package com.torvavan.chezhen.others.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListItemHelper implements Serializable {

    List<String> titles;
    List<String> contents;

    public ListItemHelper() {

    }

    public ListItemHelper(String[] titles, String[] contents) {
        this(new ArrayList<String>(Arrays.asList(titles)), new ArrayList<String>(Arrays.asList(contents)));
    }

    public ListItemHelper(String[] titles, List<String> contents) {
        this(new ArrayList<String>(Arrays.asList(titles)), contents);
    }

    public ListItemHelper(List<String> titles, String[] contents) {
        this(titles, new ArrayList<String>(Arrays.asList(contents)));
    }

    public ListItemHelper(List<String> titles, List<String> contents) {
        this.titles = titles;
        this.contents = contents;
    }

    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public List<String> getContents() {
        return contents;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }

    /**
     * Returns null when the list is null or the position is past its end. Only the upper bound is
     * checked, so the position must not be negative.
     */
    public String getTitle(int position) {
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }

    public String getContent(int position) {
        return contents != null && position < contents.size() ? contents.get(position) : null;
    }

    /**
     * Out-of-range positions and a null contents list are ignored without error.
     */
    public void setContent(int position, String content) {
        if (contents != null && position < contents.size()) {
            contents.set(position, content);
        }
    }

    /**
     * The count is the shorter of the two lists. For example, 3 titles and 2 contents gives 2. If
     * either list is null, the count is 0.
     */
    public int getCount() {
        return titles != null && contents != null ? Math.min(titles.size(), contents.size()) : 0;
    }
}
