package com.torvavan.chezhen.bean.insurance;

/**
 * The insurer's pay page for a task.
 */
public class FHPayContent {

    /**
     * Stays null unless the answer fills it in, so check it before opening.
     */
    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }
}
