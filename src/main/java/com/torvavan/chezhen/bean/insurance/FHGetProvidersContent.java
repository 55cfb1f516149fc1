package com.torvavan.chezhen.bean.insurance;

import java.util.List;

/**
 * The insurers of an insurance area.
 */
public class FHGetProvidersContent {

    /**
     * Check for null and empty before offering insurers to pick.
     */
    private List<FHGetProvidersProviders> providers;

    public List<FHGetProvidersProviders> getProviders() {
        return providers;
    }
}
