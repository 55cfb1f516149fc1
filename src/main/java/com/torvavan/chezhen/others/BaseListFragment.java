/*
 * A list-fragment base that keeps a context and an item list, adds each fetched batch to the list
 * and refreshes the adapter. It also ties the load callbacks to the progress dialog. A successful
 * load with or without data dismisses the dialog, and a failure shows its message there.
 * getDataAdapter's result is cast to BaseAdapter, so a subclass must supply an adapter of that
 * kind.
 */
package com.torvavan.chezhen.others;

import android.content.Context;
import android.widget.BaseAdapter;

import com.telratro.library.android.fragment.list.ListFragment;
import com.torvavan.chezhen.others.util.CollectionUtils;
import com.torvavan.chezhen.others.util.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T> extends ListFragment {
    protected Context mContext;
    /**
     * Items build up over calls to addDataList until clearDataList empties the list.
     */
    protected List<T> mDataList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        // The context is cleared before super.onDetach, so the fragment no longer holds it once it
        // is detached.
        mContext = null;
        super.onDetach();
    }

    /**
     * The list is emptied only while the fragment is attached and an adapter exists; in any other
     * case it keeps its items.
     */
    protected void clearDataList() {
        if (getContext() != null && getDataAdapter() != null) {
            mDataList.clear();
            ((BaseAdapter) getDataAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * A null or empty batch is ignored and does not reach CollectionUtils.addAll.
     */
    protected void addDataList(List<? extends T> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            CollectionUtils.addAll(mDataList, dataList);
        }
    }

    /**
     * A null or empty batch, or a detached fragment, changes nothing, and the adapter is not
     * notified. A new batch notifies the adapter once after the items are added.
     */
    protected void onGetDataList(List<? extends T> dataList) {
        if (getContext() != null && dataList != null && !dataList.isEmpty()) {
            addDataList(dataList);

            BaseAdapter adapter = (BaseAdapter) getDataAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadCompleted() {
        super.onLoadCompleted();
    }

    @Override
    public void onLoadSuccess() {
        ProgressDialogUtils.dismiss();
        super.onLoadSuccess();
    }

    @Override
    public void onLoadSuccessNoData() {
        ProgressDialogUtils.dismiss();
        super.onLoadSuccessNoData();
    }

    @Override
    public void onLoadFailure(String message) {
        // The error is shown before the parent handles the failure.
        ProgressDialogUtils.showError(getActivity(), message);
        super.onLoadFailure(message);
    }

}
