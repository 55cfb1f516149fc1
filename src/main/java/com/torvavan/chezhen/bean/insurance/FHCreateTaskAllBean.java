/*
 * Reply envelope: int status, message text, and the FHCreateTaskContent that carries the new task
 * id and the car found.
 */
package com.torvavan.chezhen.bean.insurance;

/**
 * Answer of fanhua/createTaskA.
 */
public class FHCreateTaskAllBean {

    private int status;
    private String msg;
    private FHCreateTaskContent content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public FHCreateTaskContent getContent() {
        return content;
    }
}
