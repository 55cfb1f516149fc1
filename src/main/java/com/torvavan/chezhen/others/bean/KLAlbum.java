/*
 * Plain Serializable holder for one album, with a getter and a setter per field, so a whole album
 * can be put in a Bundle or Intent extra and read back on the next screen.
 */
package com.torvavan.chezhen.others.bean;

import java.io.Serializable;

/**
 * A radio album as the radio screens show it.
 */
public class KLAlbum implements Serializable {

    String aid;
    String name;
    String description;
    String img;
    /**
     * An int, so it reads 0 until it is set; it is a count, not text.
     */
    int listenNum;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getListenNum() {
        return listenNum;
    }

    public void setListenNum(int listenNum) {
        this.listenNum = listenNum;
    }
}
