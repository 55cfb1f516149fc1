package com.torvavan.chezhen.bean;

/**
 * The newest app version on offer: version name, description and download URL.
 */
public class UpdateInfo {

    /**
     * Compare versions part by part, not as one string: as strings "1.10" sorts before "1.9".
     */
    private String version;
    private String description;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
