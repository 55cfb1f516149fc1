/*
 * Serializable holder of points, fine and overdue fine with plain getters and setters; its fields
 * carry no annotations, so Gson maps them to JSON keys named exactly like the fields.
 */
package com.torvavan.chezhen.others.bean;

import java.io.Serializable;

public class ViolationPunish implements Serializable {

    int points;
    float fine;
    float overdueFine;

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

}
