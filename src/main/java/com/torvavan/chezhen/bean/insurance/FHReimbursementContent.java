package com.torvavan.chezhen.bean.insurance;

/**
 * The insurer's message about a refund.
 */
public class FHReimbursementContent {

    /**
     * The insurer's own wording, separate from the root's msg.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }
}
