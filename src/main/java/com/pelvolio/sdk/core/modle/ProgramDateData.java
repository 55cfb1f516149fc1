/*
 * Plain bean pairing a date string in yyyy-MM-dd form with a display name; the date stays a String
 * and is never parsed here.
 */
package com.pelvolio.sdk.core.modle;

/**
 * A date of the broadcast programme lists (yyyy-MM-dd).
 */
public class ProgramDateData {

    private String date;

    private String name;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
