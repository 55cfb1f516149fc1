/*
 * Plain bean for an album category: an int cid, a display name, an image string and an int flag
 * telling whether it has subcategories, each behind a getter and setter.
 */
package com.pelvolio.sdk.core.modle;

/**
 * An album category; parent categories have hasSub 1.
 */
public class CategoryData {

    private int cid;

    private String name;

    private String img;

    /**
     * An int rather than a boolean, and nothing here limits it to particular values.
     */
    private int hasSub;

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

    public int getHasSub() {
        return hasSub;
    }

    public void setHasSub(int hasSub) {
        this.hasSub = hasSub;
    }
}
