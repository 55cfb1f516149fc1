package com.pelvolio.sdk.core.response;

import java.util.ArrayList;

/**
 * Answer carrying a list as result, with the server time in milliseconds.
 */
public class CommonListResponse<T> extends BaseResponse<T> {

    /**
     * Null until set, so check before iterating.
     */
    private ArrayList<T> result;
    /**
     * Milliseconds as text. Turn it into a number with Long.parseLong before doing arithmetic on
     * it.
     */
    private String serverTime;

    public ArrayList<T> getResult() {
        return result;
    }

    public void setResult(ArrayList<T> result) {
        this.result = result;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
}
