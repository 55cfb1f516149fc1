package com.torvavan.chezhen.bean;

/**
 * One system's result in a car check: checkScore 0 is normal, -1 is a fault.
 */
public class CarInfoSpecific {

    private String system;
    private String checkScore;

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getCheckScore() {
        return checkScore;
    }

    public void setCheckScore(String checkScore) {
        this.checkScore = checkScore;
    }
}
