package com.pelvolio.sdk.core.modle;

/**
 * The open id the radio server gives this device on init or activation.
 */
public class OpenIdData {

    /**
     * Lower-case openid, so the bean property is named openid.
     */
    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
