package com.torvavan.chezhen.bean;

import java.util.List;

/**
 * Answer of the annual inspection car list (read with Gson): the user's cars.
 */
public class CarReqRoot {

    private List<CarReqContent> content;

    public List<CarReqContent> getContent() {
        return content;
    }
}
