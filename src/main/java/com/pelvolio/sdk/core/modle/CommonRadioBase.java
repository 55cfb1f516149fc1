/*
 * Base bean that CommonRadioPGC extends without adding fields. It holds an entry's long id, name,
 * image, description, listen count and two separate type fields, each behind a plain getter and
 * setter.
 */
package com.pelvolio.sdk.core.modle;

/**
 * Common part of what the radio catalogue lists: an album (type "0"), an audio item ("1"), a PGC radio ("3") or a broadcast ("11").
 */
public class CommonRadioBase {

    private long id;

    private String name;

    private String img;

    private String desc;

    private int listenNum;

    /**
     * typeId is an int set apart from the string type; no code here derives either from the other
     * or checks that they agree.
     */
    private int typeId;

    /**
     * Kept as a String, so the codes in the class doc must be compared as text, with "11" rather
     * than 11.
     */
    private String type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getListenNum() {
        return listenNum;
    }

    public void setListenNum(int listenNum) {
        this.listenNum = listenNum;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
