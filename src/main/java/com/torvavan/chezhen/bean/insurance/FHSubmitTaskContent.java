package com.torvavan.chezhen.bean.insurance;

/**
 * The task a submitted quote belongs to.
 */
public class FHSubmitTaskContent {

    /**
     * Stays null when the answer carries no task.
     */
    private String taskId;

    public String getTaskId() {
        return taskId;
    }
}
