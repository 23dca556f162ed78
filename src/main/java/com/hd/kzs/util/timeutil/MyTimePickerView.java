/*
 * A date-time picker dialog built from Builder: initView inflates six wheels, fixes the selectable
 * range from the builder and turns the wheels to now. The wheels cascade from year to minute: a
 * change on one wheel rebuilds the next wheel's adapter for the range left by the wheels above it,
 * keeping its previous value when still allowed and clamping it otherwise, and each rebuild
 * continues down to the minute wheel. startDate, endDate and starHour are the shared bounds every
 * rebuild reads; getTime assembles the current wheel values when Submit is pressed.
 */
package com.hd.kzs.util.timeutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.hd.kzs.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Time picker (year, month, day, hour, minute, second wheels, shown per setType) limited to the
 * range set with setRangDate. On the first day the hours start at the range start's hour, on the
 * other days at the hour given to setStarHour; every day they end at the range end's hour. The
 * minute wheel steps by setInterlTime minutes, and in the last hour of a day it ends at
 * setEndMinute. Submit hands the chosen time to the OnTimeSelectListener.
 */
public class MyTimePickerView extends BasePickerView implements View.OnClickListener {

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private Builder mBuilder;
    private OnTimeSelectListener timeSelectListener;

    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private WheelView wvHour;
    private WheelView wvMinute;
    private WheelView wvSecond;

    /**
     * Own Calendar instances that only take the range's times, so the caller's Calendars are never
     * changed.
     */
    private Calendar startDate;
    private Calendar endDate;
    // First hour of every day but the first one.
    private int starHour = 0;

    public MyTimePickerView(Builder builder) {
        super(builder.context);
        mBuilder = builder;
        timeSelectListener = builder.timeSelectListener;
        initView(builder.context);
    }

    private void initView(Context context) {
        initViews();
        setOutSideCancelable(mBuilder.cancelable);
        LayoutInflater.from(context).inflate(R.layout.pickerview_my_time, contentContainer);

        TextView btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        TextView btnCancel = (TextView) findViewById(R.id.btnCancel);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvTitle.setTextSize(mBuilder.titleSize);

        wvYear = (WheelView) findViewById(R.id.year);
        wvMonth = (WheelView) findViewById(R.id.month);
        wvDay = (WheelView) findViewById(R.id.day);
        wvHour = (WheelView) findViewById(R.id.hour);
        wvMinute = (WheelView) findViewById(R.id.min);
        wvSecond = (WheelView) findViewById(R.id.second);
        WheelView[] wheels = {wvYear, wvMonth, wvDay, wvHour, wvMinute, wvSecond};
        int[] labels = {R.string.pickerview_year, R.string.pickerview_month, R.string.pickerview_day,
                R.string.pickerview_hours, R.string.pickerview_minutes, R.string.pickerview_seconds};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setCyclic(false);
            wheels[i].setLabel(context.getString(labels[i]));
            // setType needs at least six flags, in the order year, month, day, hour, minute,
            // second; a hidden wheel still holds a value that getTime uses.
            wheels[i].setVisibility(mBuilder.type[i] ? View.VISIBLE : View.GONE);
        }

        // The range: setRangDate wins; else the whole years given to setRange.
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        // Both setRangDate bounds must be set to count; with only one set, the whole years from
        // setRange are used.
        if (mBuilder.startDate != null && mBuilder.endDate != null) {
            startDate.setTimeInMillis(mBuilder.startDate.getTimeInMillis());
            endDate.setTimeInMillis(mBuilder.endDate.getTimeInMillis());
        } else {
            startDate.set(mBuilder.startYear, 0, 1, 0, 0, 0);
            endDate.set(mBuilder.endYear, 11, 31, 23, 59, 59);
        }
        // The last hour ends at the end minute, so the range ends there too.
        endDate.set(Calendar.MINUTE, mBuilder.endMinute);
        // Seconds and milliseconds are pinned so the range starts on a whole minute and ends on
        // the last millisecond of its end minute; e.g. endMinute 30 with an end at 18:45:10 gives
        // 18:30:59.999.
        startDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MILLISECOND, 0);
        endDate.set(Calendar.SECOND, 59);
        endDate.set(Calendar.MILLISECOND, 999);

        // Only year, month, day and hour cascade, since minute and second feed no other wheel.
        // Each listener hands the next wheel its current value, so a chosen month stays when the
        // year changes if the new year still allows it.
        wvYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateMonth(selectedMonth());
            }
        });
        wvMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDay(selectedDay());
            }
        });
        wvDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateHour(selectedHour());
            }
        });
        wvHour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateMinute(selectedMinute());
            }
        });

        // The picker opens on the current time, or on the range start when now lies outside the
        // range.
        setDate(Calendar.getInstance());
    }

    public void setStarHour(int starHour) {
        // Rebuilds the hours at once; the first day of the range is not affected, since it starts
        // at the start's own hour.
        this.starHour = starHour;
        updateHour(selectedHour());
    }

    /**
     * Turns the wheels to date; a date outside the range turns them to the range start.
     */
    public void setDate(Calendar date) {
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(date.getTimeInMillis());
        // Both ends count as inside; a date even one minute after endDate is replaced by
        // startDate.
        if (selected.before(startDate) || selected.after(endDate)) {
            selected.setTimeInMillis(startDate.getTimeInMillis());
        }
        wvYear.setAdapter(new NumericWheelAdapter(startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR)));
        select(wvYear, selected.get(Calendar.YEAR));
        wvSecond.setAdapter(new NumericWheelAdapter(0, 59));
        select(wvSecond, selected.get(Calendar.SECOND));
        // Each wheel's range depends on the wheels before it, so they are set in order.
        updateMonth(selected.get(Calendar.MONTH) + 1);
        updateDay(selected.get(Calendar.DAY_OF_MONTH));
        updateHour(selected.get(Calendar.HOUR_OF_DAY));
        updateMinute(selected.get(Calendar.MINUTE));
    }

    private boolean isStartYear() {
        return selectedYear() == startDate.get(Calendar.YEAR);
    }

    private boolean isEndYear() {
        return selectedYear() == endDate.get(Calendar.YEAR);
    }

    private boolean isStartMonth() {
        return isStartYear() && selectedMonth() == startDate.get(Calendar.MONTH) + 1;
    }

    private boolean isEndMonth() {
        return isEndYear() && selectedMonth() == endDate.get(Calendar.MONTH) + 1;
    }

    private boolean isStartDay() {
        // The start and end checks chain upward, so a day matches only when its month and year
        // match too.
        return isStartMonth() && selectedDay() == startDate.get(Calendar.DAY_OF_MONTH);
    }

    private boolean isEndDay() {
        return isEndMonth() && selectedDay() == endDate.get(Calendar.DAY_OF_MONTH);
    }

    private int endHour() {
        // The end's hour closes every day, not only the last one; e.g. with an end at 18:30 every
        // day's hours stop at 18.
        return endDate.get(Calendar.HOUR_OF_DAY);
    }

    private void updateMonth(int month) {
        // Months run 1..12 on the wheel but 0..11 in Calendar, hence the +1; e.g. a range starting
        // in March offers 3..12 in the start year.
        int min = isStartYear() ? startDate.get(Calendar.MONTH) + 1 : 1;
        int max = isEndYear() ? endDate.get(Calendar.MONTH) + 1 : 12;
        setRange(wvMonth, min, max, month);
        updateDay(selectedDay());
    }

    private void updateDay(int day) {
        Calendar month = Calendar.getInstance();
        // Cleared, then set to day 1 of the chosen month, so getActualMaximum gives that month's
        // length: 29 for February of a leap year, 28 otherwise.
        month.clear();
        month.set(selectedYear(), selectedMonth() - 1, 1);
        int min = isStartMonth() ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int max = isEndMonth() ? endDate.get(Calendar.DAY_OF_MONTH) : month.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(wvDay, min, max, day);
        updateHour(selectedHour());
    }

    private void updateHour(int hour) {
        int min = isStartDay() ? startDate.get(Calendar.HOUR_OF_DAY) : starHour;
        // With start hour 14, starHour 8 and end hour 18, the first day offers 14..18 and the
        // other days 8..18. Math.max leaves a one-hour wheel when the lower bound passes the end
        // hour.
        int max = Math.max(min, endHour());
        setRange(wvHour, min, max, hour);
        updateMinute(selectedMinute());
    }

    private void updateMinute(int minute) {
        // The end hour of every day stops at endMinute; other hours run to the adapter's default
        // maximum.
        int max = selectedHour() == endHour() ? mBuilder.endMinute : IntervalTimeAdapter.DEFAULT_MAX_VALUE;
        IntervalTimeAdapter adapter = new IntervalTimeAdapter(0, max, mBuilder.interlTime);
        wvMinute.setAdapter(adapter);
        // The nearest step at or below minute, within the wheel.
        int index = mBuilder.interlTime > 0 ? minute / mBuilder.interlTime : 0;
        index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
        wvMinute.setCurrentItem(index);
    }

    /**
     * Shows min..max on wheel with value selected, kept inside the range.
     */
    private void setRange(WheelView wheel, int min, int max, int value) {
        wheel.setAdapter(new NumericWheelAdapter(min, max));
        select(wheel, Math.max(min, Math.min(max, value)));
    }

    private void select(WheelView wheel, int value) {
        NumericWheelAdapter adapter = (NumericWheelAdapter) wheel.getAdapter();
        // Only wheels holding a NumericWheelAdapter may be passed here; the minute wheel never is.
        // The index is clamped into the adapter's item range.
        wheel.setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, adapter.indexOf(value))));
    }

    private int valueOf(WheelView wheel) {
        WheelAdapter adapter = wheel.getAdapter();
        // A wheel without an adapter reads as 0, which happens before setDate first builds it;
        // items are cast to Integer.
        return adapter == null ? 0 : (Integer) adapter.getItem(wheel.getCurrentItem());
    }

    private int selectedYear() {
        return valueOf(wvYear);
    }

    private int selectedMonth() {
        return valueOf(wvMonth);
    }

    private int selectedDay() {
        return valueOf(wvDay);
    }

    private int selectedHour() {
        return valueOf(wvHour);
    }

    private int selectedMinute() {
        return valueOf(wvMinute);
    }

    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the milliseconds and every field not set below; the wheel month is turned
        // back into Calendar's 0-based month.
        calendar.clear();
        calendar.set(selectedYear(), selectedMonth() - 1, selectedDay(), selectedHour(), selectedMinute(), valueOf(wvSecond));
        return calendar.getTime();
    }

    @Override
    public void onClick(View v) {
        // Any click dismisses the picker; only Submit with a listener set reports the time.
        if (TAG_SUBMIT.equals(v.getTag()) && timeSelectListener != null) {
            timeSelectListener.onTimeSelect(getTime(), clickView);
        }
        dismiss();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private Context context;
        private OnTimeSelectListener timeSelectListener;
        private boolean[] type = new boolean[]{true, true, true, true, true, true};
        private int titleSize = 18;
        private boolean cancelable = true;
        private int startYear = 1900;
        private int endYear = 2100;
        private Calendar startDate;
        private Calendar endDate;
        private int interlTime = 1;
        private int endMinute = IntervalTimeAdapter.DEFAULT_MAX_VALUE;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /**
         * Which wheels show: year, month, day, hour, minute, second.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setRange(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            // Stores the caller's Calendars; the constructor copies their times, so changes to
            // them after build don't reach the picker.
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * Minute step of the minute wheel.
         */
        public Builder setInterlTime(int interlTime) {
            this.interlTime = interlTime;
            return this;
        }

        /**
         * Last minute offered in the last hour of a day.
         */
        public Builder setEndMinute(int endMinute) {
            this.endMinute = endMinute;
            return this;
        }

        public MyTimePickerView build() {
            return new MyTimePickerView(this);
        }
    }
}
