package com.tortetec.album;

/**
 * A file of the unit as the app lists it: its download address, name, path on the unit and time.
 */
public class ListItem {
    /**
     * Plain holder; every field stays null until its setter is called.
     */
    private String url;
    private String name;
    private String fpath;
    private String time;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setFpath(String fpath) {
        this.fpath = fpath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
