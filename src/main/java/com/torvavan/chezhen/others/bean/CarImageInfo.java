/*
 * Serializable image record holding a type code, a local path, a remote URL and a format that
 * defaults to jpg. Equality and hash use imageType alone, so two records with the same type but
 * different paths count as equal, and a set keeps only one per type.
 */
package com.torvavan.chezhen.others.bean;

import java.io.Serializable;

public class CarImageInfo implements Serializable {

    public String imageCode = "jpg";
    public String imageType;
    public String imageLocalPath;
    public String imageUrl;

    /**
     * String codes meant to be stored in imageType.
     */
    public interface Type {
        String JSZ = "21";
        String JSZ_EXTRA = "22";
        String XSZ = "3";
        String XSZ_EXTRA = "4";
        String SFZ_FRONT = "25";
        String SFZ_BACK = "26";
        String INVOICE_FRONT = "14";
    }

    public CarImageInfo() {
    }

    public CarImageInfo(String imageType, String imageLocalPath) {

        this.imageType = imageType;
        this.imageLocalPath = imageLocalPath;
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof CarImageInfo) {
            return imageType == null ? ((CarImageInfo) o).imageType == null : imageType.equals(((CarImageInfo) o).imageType);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return imageType != null ? imageType.hashCode() : 0;
    }
}
