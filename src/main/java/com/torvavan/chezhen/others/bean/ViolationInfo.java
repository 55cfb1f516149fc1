/*
 * Extends Car with the result of a violation lookup for that car: an update time, a string status
 * code, totals for points, fine and overdue fine, and the list of ViolationDetail records.
 * ListResult and DetailResult wrap either a list of these or a single one in HttpResultBase for
 * Gson parsing.
 */
package com.torvavan.chezhen.others.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ViolationInfo extends Car implements Serializable {

    /**
     * The codes are strings because the status field holds the raw "state" value from JSON.
     */
    public interface Status {
        String SEARCHING = "-1", NO = "0", HAS = "1", ERROR = "2";
    }

    public class ListResult extends HttpResultBase<List<ViolationInfo>> {
    }

    public class DetailResult extends HttpResultBase<ViolationInfo> {
    }

    @SerializedName("updateTime")
    String time; //查询时间
    @SerializedName("state")
    String status; //查询状态, 见 Status
    @SerializedName("deductPoint")
    int points; //扣分数
    @SerializedName("fineAmount")
    float fine; //罚款金额
    @SerializedName("overdueFine")
    float overdueFine; //滞纳金

    List<ViolationDetail> violations;

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public float getFine() {
        return fine;
    }

    public void setFine(float fine) {
        this.fine = fine;
    }

    public float getOverdueFine() {
        return overdueFine;
    }

    public void setOverdueFine(float overdueFine) {
        this.overdueFine = overdueFine;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Calls equals on the constant, so a null status returns false, and "-1", "0" and "2" also
     * return false.
     */
    public boolean hasViolation() {
        return Status.HAS.equals(status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ViolationDetail> getViolations() {
        return violations;
    }

    public void setViolations(List<ViolationDetail> violations) {
        this.violations = violations;
    }

}
