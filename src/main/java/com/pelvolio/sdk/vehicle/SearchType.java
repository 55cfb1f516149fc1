package com.pelvolio.sdk.vehicle;

/**
 * String codes selecting the search target: albums, audio items or broadcasts.
 */
public interface SearchType {

    String SEARCH_TYPE_ALBUM = "20000";

    String SEARCH_TYPE_AUDIO = "30000";

    String SEARCH_TYPE_BROADCAST = "50000";

}
