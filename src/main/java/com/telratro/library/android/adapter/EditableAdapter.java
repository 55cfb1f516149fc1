/*
 * Declares the contract for an adapter with an edit mode, in which items can be selected,
 * deselected, inverted or deleted in bulk.
 */
package com.telratro.library.android.adapter;

import java.util.List;

public interface EditableAdapter<T> {
    void beginEdit();

    void endEdit();

    void delete(List<T> data);

    boolean isEditMode();

    void select(T data);

    void selectAll();

    void inverseSelect();

    void unselectAll();

    void deleteSelectedItems();

    List<T> getSelectedItems();

    boolean isSelected(T data);
}
