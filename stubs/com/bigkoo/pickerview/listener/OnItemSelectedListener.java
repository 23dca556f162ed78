// Stand-in for pickerview 3.x (com.bigkoo.pickerview): told when a WheelView settles on an item.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
