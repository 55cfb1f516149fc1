/*
 * Plain bean for a broadcast category: an int id, a display name and an image string, each read
 * and written only through its own getter and setter.
 */
package com.pelvolio.sdk.core.modle;

/**
 * A broadcast category.
 */
public class BroadcastRadioCtgData {

    private int id;

    private String name;

    private String img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
