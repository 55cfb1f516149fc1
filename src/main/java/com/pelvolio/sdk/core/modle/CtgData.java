/*
 * Plain bean for a PGC radio category: an int cid, a display name and an image string, each behind
 * a plain getter and setter.
 */
package com.pelvolio.sdk.core.modle;

/**
 * A PGC radio category.
 */
public class CtgData {

    private int cid;

    private String name;

    private String img;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
