/*
 * Plain Serializable data for the radio search: each hit, and a Result that holds one page of hits
 * next to the count of all of them. Every field is a String, so the kind of hit is told by the
 * text "0" or "1" in type and the counts stay as text. Both classes have a getter and a setter per
 * field, and nothing in them checks or changes a value. Because they are Serializable, a single
 * hit or a whole page can be passed in a Bundle and read back.
 */
package com.torvavan.chezhen.others.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One search hit: type "0" is an album (its id in cid), type "1" an audio item of the album
 * albumId.
 */
public class KLSearchItem implements Serializable {

    String type;
    String cid;
    String albumId;
    String name;
    String albumName;
    String description;
    /**
     * An image address kept as text; the hit carries its own picture, so one can be shown without
     * fetching the album.
     */
    String img;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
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

    /**
     * One page of hits with the count of all hits.
     */
    public static class Result implements Serializable {
        /**
         * Like the list it counts, total is text and has to be parsed before any arithmetic.
         */
        String total;
        List<KLSearchItem> list;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<KLSearchItem> getList() {
            return list;
        }

        public void setList(List<KLSearchItem> list) {
            this.list = list;
        }
    }
}
