package com.torvavan.chezhen.pickerview.adapter;

/**
 * The wheel adapter
 *
 * @param <T> the element type
 */
public interface WheelAdapter<T> {

    /**
     * get count of items
     * @return the items count
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index 
     * @return the wheel item
     */
    T getItem(int index);
    
    /**
     * 返回指定项目的索引
     */
    int indexOf(T t );
}
