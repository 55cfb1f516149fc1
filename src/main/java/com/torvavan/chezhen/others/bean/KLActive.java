/*
 * Binds KLResult to a nested Result type that holds one string, openid, set and read through plain
 * accessors.
 */
package com.torvavan.chezhen.others.bean;

import java.io.Serializable;

public class KLActive extends KLResult<KLActive.Result>{

    public static class Result implements Serializable {
        String openid;

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }
    }
}
