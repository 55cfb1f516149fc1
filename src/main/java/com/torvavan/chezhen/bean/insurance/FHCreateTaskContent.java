package com.torvavan.chezhen.bean.insurance;

/**
 * The task created by fanhua/createTaskA and the car the insurer found for the plate.
 */
public class FHCreateTaskContent {

    private String taskId;
    /**
     * Stays null unless set; check before showing registDate or vehicleName.
     */
    private FHCreateTaskCarInfo carInfo;

    public String getTaskId() {
        return taskId;
    }

    public FHCreateTaskCarInfo getCarInfo() {
        return carInfo;
    }
}
