/*
 * Supplies wheel-picker items as multiples of a step, from zero up to maxValue. getItemsCount sets
 * how many slots the wheel has, getItem maps a slot to its value, and indexOf maps a value back to
 * a slot. All three use the same step.
 */
package com.hd.kzs.util.timeutil;

import com.bigkoo.pickerview.adapter.WheelAdapter;

public class IntervalTimeAdapter implements WheelAdapter {

    /**
     * The default max value
     */
    public static final int DEFAULT_MAX_VALUE = 59;

    /**
     * The default min value
     */
    private static final int DEFAULT_MIN_VALUE = 0;


    // Values
    private int minValue;
    private int maxValue;

    // Item interval
    private int indexInterval = 1;

    /**
     * Default constructor
     */
    public IntervalTimeAdapter() {
        this(DEFAULT_MIN_VALUE,DEFAULT_MAX_VALUE,1);
    }

    public IntervalTimeAdapter(int minValue, int maxValue, int interval) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        indexInterval = interval;
    }

    @Override
    public Object getItem(int index) {
        Integer value;
        //判断index合法性
        if(indexInterval == 0 || indexInterval > maxValue){
            value = 0;
        }else if (index >= 0 && index < getItemsCount()) {
            // The value is the index times the step, with minValue unused. For example, with max
            // 59 and step 5, index 11 gives 55.
            value = index * indexInterval; //计算返回值
        } else {
            value = 0;
        }
        return value;
    }

    @Override
    public int getItemsCount() {

        // Counts multiples of the step up to maxValue inclusive, e.g. 59 / 5 + 1 = 12 items.
        return indexInterval == 0 || indexInterval > maxValue ? 1 : maxValue / indexInterval + 1;
    }

    @Override
    public int indexOf(Object o) {
        int index = -1;
        try {
            // Integer division floors, so 17 with step 5 gives index 3. A non-Integer argument or
            // a zero step throws, and the method returns -1.
            index = (Integer) o / indexInterval;
        } catch (Exception e) {
            // ignore
        }
        return index;
    }
}
