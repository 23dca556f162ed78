// Stand-in for pickerview 3.x (com.bigkoo.pickerview): the data source a WheelView shows.
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {
    /** Number of items on the wheel. */
    int getItemsCount();

    /** The item at index; its toString() is what the wheel draws. */
    T getItem(int index);

    /** Index of o, or -1. */
    int indexOf(T o);
}
