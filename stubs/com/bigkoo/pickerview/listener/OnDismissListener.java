// Stand-in for pickerview 3.x (com.bigkoo.pickerview): told when a BasePickerView is dismissed.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
