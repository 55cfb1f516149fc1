// Stand-in for the bigkoo pickerview item interface (no real pickerview library here): items that
// implement it are shown by getPickerViewText(), other items by toString().
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
