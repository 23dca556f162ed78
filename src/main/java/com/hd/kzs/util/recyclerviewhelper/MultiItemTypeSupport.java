/*
 * Picks a view type for each position and item, and a layout id for each type.
 */
package com.hd.kzs.util.recyclerviewhelper;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
