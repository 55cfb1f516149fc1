/*
 * Plain bean holding an area's int id and display name, read and written only through its getters
 * and setters.
 */
package com.pelvolio.sdk.core.modle;

/**
 * A broadcast area.
 */
public class AreaData {

    private int id;

    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
