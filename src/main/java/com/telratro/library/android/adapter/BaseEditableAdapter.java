package com.telratro.library.android.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter with an edit mode: items of the data list handed to the constructor can be
 * selected and deleted. Every change redraws the list.
 */
public abstract class BaseEditableAdapter<VH extends ViewHolder, T> extends BaseAdapter<VH>
        implements EditableAdapter<T> {
    private final List<T> mDataList;
    private final List<T> mSelectedItems = new ArrayList<>();
    private boolean mEditMode;

    public BaseEditableAdapter() {
        this(null);
    }

    /**
     * The list is used, not copied: selectAll and delete work on it. It may be null when the
     * subclass keeps its data elsewhere; those two then only touch the selection.
     */
    public BaseEditableAdapter(List<T> dataList) {
        // Stored as handed in and never copied.
        mDataList = dataList;
    }

    @Override
    public void beginEdit() {
        mEditMode = true;
        notifyDataSetChanged();
    }

    /**
     * Leaving edit mode drops the selection.
     */
    @Override
    public void endEdit() {
        mEditMode = false;
        mSelectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean isEditMode() {
        return mEditMode;
    }

    @Override
    public void delete(List<T> data) {
        if (mDataList != null) {
            // removeAll goes by equals, so every equal element leaves the data list, not just one.
            mDataList.removeAll(data);
        }
        mSelectedItems.removeAll(data);
        notifyDataSetChanged();
    }

    /**
     * Toggles the item: selected becomes unselected and the other way round.
     */
    @Override
    public void select(T data) {
        // contains and remove go by equals, so equal items toggle as one selection.
        if (mSelectedItems.contains(data)) {
            mSelectedItems.remove(data);
        } else {
            mSelectedItems.add(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void selectAll() {
        mSelectedItems.clear();
        if (mDataList != null) {
            mSelectedItems.addAll(mDataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void inverseSelect() {
        List<T> inverse = new ArrayList<>();
        if (mDataList != null) {
            for (T data : mDataList) {
                // Equal items of the data list are each added, so duplicates can appear in the
                // selection.
                if (!mSelectedItems.contains(data)) {
                    inverse.add(data);
                }
            }
        }
        mSelectedItems.clear();
        mSelectedItems.addAll(inverse);
        notifyDataSetChanged();
    }

    @Override
    public void unselectAll() {
        mSelectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public void deleteSelectedItems() {
        // Passes a copy, so the list handed to delete is not the selection that delete empties.
        delete(new ArrayList<>(mSelectedItems));
    }

    /**
     * A copy of the selection, in the order the items were selected.
     */
    @Override
    public List<T> getSelectedItems() {
        // A copy, so callers cannot change the selection through it.
        return new ArrayList<>(mSelectedItems);
    }

    @Override
    public boolean isSelected(T data) {
        return mSelectedItems.contains(data);
    }
}
