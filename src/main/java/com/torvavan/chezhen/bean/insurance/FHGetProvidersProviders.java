/*
 * One insurer entry: its id and its display name, both strings, as listed under
 * FHGetProvidersContent.
 */
package com.torvavan.chezhen.bean.insurance;

/**
 * One insurer: id and name.
 */
public class FHGetProvidersProviders {

    private String prvId;
    private String prvName;

    public String getPrvId() {
        return prvId;
    }

    public String getPrvName() {
        return prvName;
    }
}
