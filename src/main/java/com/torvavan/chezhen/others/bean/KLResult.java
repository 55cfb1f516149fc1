package com.torvavan.chezhen.others.bean;

import java.io.Serializable;

/**
 * Result envelope of the radio calls: result carries the data.
 */
public class KLResult<T> implements Serializable {

    T result;

    /**
     * This stays null until a caller or a parser sets it.
     */
    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
