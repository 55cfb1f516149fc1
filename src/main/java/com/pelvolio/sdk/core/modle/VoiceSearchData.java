/*
 * Plain bean for one search hit. Its id, name, image and description are shared by every hit type,
 * and its type code is a string. Its two album fields give an audio hit its parent album.
 */
package com.pelvolio.sdk.core.modle;

/**
 * One search hit: type "0" album, "1" audio, "3" PGC, "11" broadcast; albumId and albumName are set for audio.
 */
public class VoiceSearchData {

    private long id;

    private String name;

    private String img;

    private String desc;

    /**
     * A String code, so compare it as text, as "11", not as a number.
     */
    private String type;

    /**
     * For hits that are not audio this keeps whatever was set, or 0 by default.
     */
    private long albumId;

    private String albumName;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
}
