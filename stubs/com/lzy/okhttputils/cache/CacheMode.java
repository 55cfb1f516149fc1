// Stand-in for okhttp-utils' cache modes (no real okhttp-utils here).
package com.lzy.okhttputils.cache;

/**
 * This stub has only DEFAULT, while the library also defines other cache modes.
 */
public enum CacheMode {
    /**
     * HTTP revalidation: a cached body is sent with If-None-Match / If-Modified-Since and reused when
     * the server answers 304.
     */
    DEFAULT
}
