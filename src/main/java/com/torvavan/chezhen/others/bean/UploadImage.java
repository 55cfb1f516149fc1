/*
 * Pairs a task id with the image entries uploaded for that task.
 */
package com.torvavan.chezhen.others.bean;

import java.io.Serializable;
import java.util.List;

public class UploadImage implements Serializable {

    public String taskId;
    public List<CarImageInfo> imageInfos;

}
