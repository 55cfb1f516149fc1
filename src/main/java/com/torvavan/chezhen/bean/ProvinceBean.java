/*
 * Holds one province for the picker, which shows the full name through getPickerViewText.
 */
package com.torvavan.chezhen.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A province of the city picker.
 */
public class ProvinceBean implements IPickerViewData {

    private int id;
    private String name;
    private String code;
    private String shortName;

    /**
     * All four values are fixed at construction; no setters exist.
     */
    public ProvinceBean(int id, String name, String code, String shortName) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.shortName = shortName;
    }

    public String getName() {
        return name;
    }

    /**
     * The picker shows the full name, not shortName. id, code and shortName are stored but never
     * read in this class.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
