/*
 * Holds one check's id, time, fault count and score as strings, set and read through plain
 * accessors.
 */
package com.torvavan.chezhen.bean;

/**
 * One car check in the check history: when, the score and the number of faults.
 */
public class QueryExam {

    private String examId;
    private String examTime;
    /**
     * The fault count and score are text, so a caller must parse them before any arithmetic or
     * numeric comparison.
     */
    private String faultNum;
    private String score;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public String getFaultNum() {
        return faultNum;
    }

    public void setFaultNum(String faultNum) {
        this.faultNum = faultNum;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
