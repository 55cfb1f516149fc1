/*
 * Holds one banner or news item. Each field is a string with a plain getter and setter, and any
 * field stays null until it is set.
 */
package com.torvavan.chezhen.bean;

/**
 * One picture-and-link item (home banner, news centre): picture URL, the page it opens, its text,
 * title and time.
 */
public class ImageContent {

    private String image;
    /**
     * The target page is kept apart from the picture URL in image, so a tap can open a page other
     * than the picture itself.
     */
    private String imageTourl;
    private String contentImage;
    private String title;
    /**
     * The time is kept as the server's text and is not parsed here.
     */
    private String createTime;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageTourl() {
        return imageTourl;
    }

    public void setImageTourl(String imageTourl) {
        this.imageTourl = imageTourl;
    }

    public String getContentImage() {
        return contentImage;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
