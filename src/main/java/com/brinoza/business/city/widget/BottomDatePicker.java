/*
 * Shows a Material bottom-sheet dialog with five numeric wheels for year, month, day, hour and
 * minute, limited to a range held in the min/max fields. A constructor builds the view, sets the
 * range with setDateRange and fills the wheels through setupWheels. After that, a selection on the
 * year, month, day or hour wheel rebuilds the wheels below it, cascading through updateDayWheel,
 * updateHourWheel and updateMinuteWheel. A wheel at a range boundary starts at the minimum value
 * instead of 1 or 0, so an index only maps back to a value with the matching offset, and the last*
 * fields keep the previous selection so indexes can be shifted when a boundary is entered or left.
 * Confirm turns the wheel positions into text, parses it to a Date and passes it to the listener
 * before dismissing.
 */
package com.brinoza.business.city.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.contrarywind.view.WheelView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.IdRes;
import app.LayoutRes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BottomDatePicker extends BottomSheetDialog {
    public WheelView year_wheelview;
    public WheelView month_wheelview;
    public WheelView day_wheelview;
    public WheelView hour_wheelview;
    public WheelView minute_wheelview;
    public TextView tv_title;

    /**
     * Range bounds start as year 1900, month 1, day 1, 00:00 through year 2100, month 12, day 31,
     * 23:59, until setDateRange narrows them. Wheels already built keep their adapters until
     * setupWheels runs again or a selection rebuilds them.
     */
    public int minYear = 1900;
    public int maxYear = 2100;
    public int minMonth = 1;
    public int minHour = 0;
    public int minMinute = 0;
    public int maxMonth = 12;
    public int minDay = 1;
    public int maxDay = 31;
    public int maxHour = 23;
    public int maxMinute = 59;
    /**
     * Only compared with 5 in initView: 5 shows the hour and minute wheels, and any other value, 3
     * included, hides them.
     */
    public int pickerType = 3;
    /**
     * When true, the callbacks work out the month, day and hour from each wheel's item count, and
     * the update methods shift indexes when the selection crosses into or out of the minimum
     * boundary.
     */
    public boolean fromNow;

    /**
     * Called by notifyDateSelected on confirm; when null, confirm only dismisses.
     */
    public OnTimeSelectChangeListener dateListener;
    public int gravity;
    /**
     * Order is year, month, day, hour, minute; setupWheels throws unless it holds exactly five
     * entries.
     */
    public boolean[] visibleFlags;
    /**
     * Year the month/day/hour cascade works on, set by setupWheels and onYearSelected;
     * getSelectedDateText compares it with minYear to pick index offsets.
     */
    public int selectedYear;
    /**
     * The last* fields hold the selection from before the current change. Each is written only at
     * the end of its update step, so the steps below it still see the old value.
     */
    public int lastYear;
    public int lastMonth;
    public int lastDay;
    public int lastHour;

    /**
     * Uses the default pickerType of 3 and a past range, so only year, month and day wheels are
     * shown.
     */
    public BottomDatePicker(Context c) {
        super(c);
        initView(c, false);
    }

    /**
     * @param c context
     * @param fromNow 是否是从现在开始选择，年和月是否不可选择以前的
     * @param pickerType 显示几级联动等 3代表 选择 年月日 5代表 年月日时分
     */
    public BottomDatePicker(Context c, boolean fromNow, int pickerType) {
        // pickerType must be assigned before initView, because initView reads it to build
        // visibleFlags.
        super(c);
        this.pickerType = pickerType;
        initView(c, fromNow);
    }

    /**
     * wheelview标题
     *
     * @param title 标题
     */
    public void setTitleText(String title) {
        // tv_title is assigned in initView, which both constructors call, so this works as soon as
        // construction returns.
        tv_title.setText(title);
    }

    /**
     * Shared look for all five wheels: non-cyclic so a wheel stops at its first and last value,
     * five rows visible, colours given as ARGB ints.
     */
    public final void styleWheel(WheelView mWheelView) {
        mWheelView.setTextColorOut(0xffdddddd);
        mWheelView.setTextColorCenter(0xff333333);
        mWheelView.setCyclic(false);
        mWheelView.setTextSize(15);
        mWheelView.setItemsVisibleCount(5);
        mWheelView.setDividerColor(0xfff2f2f2);
        mWheelView.setLineSpacingMultiplier(3.6f);
    }

    public final void initView(Context c, boolean fromNow) {
        View view = LayoutInflater.from(c).inflate(LayoutRes.dialog_bottom_date_picker, null);
        tv_title = view.findViewById(IdRes.tv_title);

        LinearLayout ll_bug = view.findViewById(IdRes.ll_wheel);
        view.findViewById(IdRes.tv_cancel).setOnClickListener(v -> onCancelClick(v));
        view.findViewById(IdRes.tv_confirm).setOnClickListener(v -> onConfirmClick(v));

        year_wheelview = view.findViewById(IdRes.wv_year);
        month_wheelview = view.findViewById(IdRes.wv_month);
        day_wheelview = view.findViewById(IdRes.wv_day);
        hour_wheelview = view.findViewById(IdRes.wv_hour);
        minute_wheelview = view.findViewById(IdRes.wv_minute);

        styleWheel(year_wheelview);
        year_wheelview.setLabel("年");//添加文字
        year_wheelview.setCyclic(false);

        styleWheel(month_wheelview);
        month_wheelview.setLabel("月");//添加文字

        styleWheel(day_wheelview);
        day_wheelview.setLabel("日");//添加文字

        styleWheel(hour_wheelview);
        hour_wheelview.setLabel("时");//添加文字

        styleWheel(minute_wheelview);
        minute_wheelview.setLabel("分");//添加文字

        // The current moment serves both as one end of the range and as the initial selection.
        Calendar calendar = Calendar.getInstance();
        this.fromNow = fromNow;
        // Only a start is passed, and setDateRange compares it with the default maxYear of 2100.
        // The minimum becomes the current date, hour and minute, while the maximum stays at its
        // defaults.
        if (fromNow) {
            setDateRange(calendar, null);//从目前日期到后续
        } else {
            // set() changes only year, month and day, so calendar2 keeps the current hour and
            // minute. The range therefore runs from the same time three years back up to now.
            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(calendar.get(Calendar.YEAR) - 3, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            minYear = calendar.get(Calendar.YEAR) - 3;
            setDateRange(calendar2, calendar);//前三年到今天
        }

        gravity = Gravity.LEFT;
        // Hour and minute wheels are visible only for pickerType 5; year, month and day are always
        // shown.
        visibleFlags = new boolean[]{true, true, true, pickerType == 5, pickerType == 5};
        // Calendar.MONTH is zero-based and is passed unchanged; setupWheels adds 1 where it needs
        // the month number.
        setupWheels(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

        setContentView(view);//设置dialog的内容视图
        // Makes the container of the Material bottom sheet transparent, so only the inflated
        // layout's own background shows.
        getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet)
                .setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        // Back presses and outside touches do not close the dialog; only the cancel and confirm
        // views do, or code calling dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Dismisses without calling the listener.
     */
    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * The wheels are read before dismiss, while their positions still hold the chosen values.
     */
    private void onConfirmClick(View view) {
        notifyDateSelected();
        dismiss();
    }

    /**
     * Takes a zero-based month. Each wheel gets an adapter whose first value depends on whether
     * the given date sits on a range boundary, and its index is set to the value minus that first
     * value.
     */
    public final void setupWheels(int year, int months, int day, int hours, int minute) {
        // Month numbers are compared as strings, so each month is looked up via String.valueOf of
        // the one-based month.
        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = {"4", "6", "9", "11"};
        List<String> list_big = Arrays.asList(months_big);
        List<String> list_little = Arrays.asList(months_little);

        // Seeds selectedYear and the last* fields with the initial date, so the first callback
        // compares against it; lastMonth is stored one-based.
        selectedYear = year;
        lastYear = year;
        lastMonth = months + 1;
        lastDay = day;
        lastHour = hours;
        int maxMonths = 12;// 可选择的最大月

        // 年
        year_wheelview.setAdapter(new NumericWheelAdapter(minYear, maxYear));
        // Index is the year minus the first adapter value, for example year 1950 with minYear 1900
        // gives index 50.
        year_wheelview.setCurrentItem(year - minYear);// 初始化时显示的数据
        year_wheelview.setGravity(gravity);

        // 月
        if (minYear == maxYear) {//只显示一年内的
            // Single-year range: the wheel runs minMonth..maxMonth, so index = month - minMonth;
            // with minMonth 3 and one-based month 5 the index is 2.
            month_wheelview.setAdapter(new NumericWheelAdapter(minMonth, maxMonth));
            month_wheelview.setCurrentItem(months + 1 - minMonth);
        } else if (year == minYear) {//判断是否是选择的最小日期的年
            // In the minimum year the wheel starts at minMonth and runs to 12.
            month_wheelview.setAdapter(new NumericWheelAdapter(minMonth, maxMonths));
            month_wheelview.setCurrentItem(months + 1 - minMonth);
        } else if (year == maxYear) {//最大年，则只到最大月
            // In the maximum year the wheel starts at 1, so the zero-based months value is the
            // index directly.
            month_wheelview.setAdapter(new NumericWheelAdapter(1, maxMonth));
            month_wheelview.setCurrentItem(months);
        } else {//中间的年
            month_wheelview.setAdapter(new NumericWheelAdapter(1, maxMonths));
            month_wheelview.setCurrentItem(months);
        }
        month_wheelview.setGravity(gravity);

        // 日
        boolean isLeapYear = ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) ? true : false; // 是否为闰年

        // The day wheel's bounds depend on whether the month is a range boundary. The upper end is
        // capped by month length: 31 for the big list, 30 for the little list, and 29 or 28 for
        // February by the leap-year rule.
        if (minYear == maxYear && minMonth == maxMonth) {//在当前年的同一月份里可以选择
            if (list_big.contains(String.valueOf((months + 1)))) {
                if (maxDay > 31) {
                    // The cap writes the maxDay field itself, so later boundary checks and updates
                    // use the capped value.
                    maxDay = 31;
                }
                day_wheelview.setAdapter(new NumericWheelAdapter(minDay, maxDay));
            } else if (list_little.contains(String.valueOf((months + 1)))) {
                if (maxDay > 30) {
                    maxDay = 30;
                }
                day_wheelview.setAdapter(new NumericWheelAdapter(minDay, maxDay));
            } else {
                if (isLeapYear) {
                    if (maxDay > 29) {
                        maxDay = 29;
                    }
                } else {
                    if (maxDay > 28) {
                        maxDay = 28;
                    }
                }
                day_wheelview.setAdapter(new NumericWheelAdapter(minDay, maxDay));
            }
            // Wheel starts at minDay, so index = day - minDay.
            day_wheelview.setCurrentItem(day - minDay);
        } else if (year == minYear && months + 1 == minMonth) {//在可以选择年的最小月
            if (list_big.contains(String.valueOf((months + 1)))) {
                // First month of the range: days run from minDay to the end of the month.
                day_wheelview.setAdapter(new NumericWheelAdapter(minDay, 31));
            } else if (list_little.contains(String.valueOf((months + 1)))) {
                day_wheelview.setAdapter(new NumericWheelAdapter(minDay, 30));
            } else {
                // 闰年
                if (isLeapYear) {
                    day_wheelview.setAdapter(new NumericWheelAdapter(minDay, 29));
                } else {
                    day_wheelview.setAdapter(new NumericWheelAdapter(minDay, 28));
                }
            }
            day_wheelview.setCurrentItem(day - minDay);
        } else if (year == maxYear && months + 1 == maxMonth) {//最大年的最大月
            // Last month of the range: days run from 1 to maxDay, capped to the month's length and
            // written back to the field.
            if (list_big.contains(String.valueOf((months + 1)))) {
                if (maxDay > 31) {
                    maxDay = 31;
                }
                day_wheelview.setAdapter(new NumericWheelAdapter(1, maxDay));
            } else if (list_little.contains(String.valueOf((months + 1)))) {
                if (maxDay > 30) {
                    maxDay = 30;
                }
                day_wheelview.setAdapter(new NumericWheelAdapter(1, maxDay));
            } else {
                if (isLeapYear) {
                    if (maxDay > 29) {
                        maxDay = 29;
                    }
                } else {
                    if (maxDay > 28) {
                        maxDay = 28;
                    }
                }
                day_wheelview.setAdapter(new NumericWheelAdapter(1, maxDay));
            }
            // Wheel starts at 1, so index = day - 1.
            day_wheelview.setCurrentItem(day - 1);
        } else {//中间的年份
            // Months away from both boundaries show every day of the month.
            if (list_big.contains(String.valueOf((months + 1)))) {
                day_wheelview.setAdapter(new NumericWheelAdapter(1, 31));
            } else if (list_little.contains(String.valueOf((months + 1)))) {
                day_wheelview.setAdapter(new NumericWheelAdapter(1, 30));
            } else {
                // 闰年
                if (isLeapYear) {
                    day_wheelview.setAdapter(new NumericWheelAdapter(minDay, 29));
                } else {
                    day_wheelview.setAdapter(new NumericWheelAdapter(minDay, 28));
                }
            }
            day_wheelview.setCurrentItem(day - 1);
        }

        day_wheelview.setGravity(gravity);

        //时
        if (minYear == maxYear && minMonth == maxMonth && minDay == maxDay) {
            // Hours follow the same pattern one level down: only on a boundary day does the wheel
            // start at minHour or end at maxHour.
            hour_wheelview.setAdapter(new NumericWheelAdapter(minHour, maxHour));
            hour_wheelview.setCurrentItem(hours - minHour);
        } else if (year == minYear && months + 1 == minMonth && day == minDay) {
            hour_wheelview.setAdapter(new NumericWheelAdapter(minHour, 23));
            hour_wheelview.setCurrentItem(hours - minHour);
        } else if (year == maxYear && months + 1 == maxMonth && day == maxDay) {
            hour_wheelview.setAdapter(new NumericWheelAdapter(0, maxHour));
            // On the last day of the range the wheel is placed on index maxHour, its last entry,
            // whatever hours value was passed.
            hour_wheelview.setCurrentItem(maxHour);
        } else {
            hour_wheelview.setAdapter(new NumericWheelAdapter(0, 23));
            hour_wheelview.setCurrentItem(hours);
        }
        hour_wheelview.setGravity(gravity);

        // 分
        if (minYear == maxYear && minMonth == maxMonth && minDay == maxDay && minHour == maxHour) {
            // Minutes follow the same pattern at hour level: the wheel is narrowed only in the
            // boundary hour.
            minute_wheelview.setAdapter(new NumericWheelAdapter(minMinute, maxMinute));
            minute_wheelview.setCurrentItem(minute - minMinute);
        } else if (year == minYear && months + 1 == minMonth && day == minDay && hours == minHour) {
            minute_wheelview.setAdapter(new NumericWheelAdapter(minMinute, 59));
            minute_wheelview.setCurrentItem(minute - minMinute);
        } else if (year == maxYear && months + 1 == maxMonth && day == maxDay && hours == maxHour) {
            minute_wheelview.setAdapter(new NumericWheelAdapter(0, maxMinute));
            minute_wheelview.setCurrentItem(maxMinute);
        } else {
            minute_wheelview.setAdapter(new NumericWheelAdapter(0, 59));
            minute_wheelview.setCurrentItem(minute);
        }
        minute_wheelview.setGravity(gravity);

        // Each listener captures the two month lists for the day-length checks. The minute wheel
        // gets no listener because no wheel depends on it, and its position is read only on
        // confirm.
        year_wheelview.setOnItemSelectedListener(index -> onYearSelected(list_big, list_little, index));

        month_wheelview.setOnItemSelectedListener(index -> onMonthSelected(list_big, list_little, index));

        day_wheelview.setOnItemSelectedListener(index -> onDaySelected(list_big, list_little, index));

        hour_wheelview.setOnItemSelectedListener(index -> onHourSelected(list_big, list_little, index));


        // visibleFlags is public and may be replaced, so its length is checked before five entries
        // are indexed.
        if (visibleFlags.length != 5) {
            throw new IllegalArgumentException("type[] length is not 5");
        }

        // GONE hides a wheel without taking layout space; its position is still read when the date
        // text is built.
        year_wheelview.setVisibility(visibleFlags[0] ? View.VISIBLE : View.GONE);
        month_wheelview.setVisibility(visibleFlags[1] ? View.VISIBLE : View.GONE);
        day_wheelview.setVisibility(visibleFlags[2] ? View.VISIBLE : View.GONE);
        hour_wheelview.setVisibility(visibleFlags[3] ? View.VISIBLE : View.GONE);
        minute_wheelview.setVisibility(visibleFlags[4] ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds only the minute wheel, for the date and hour the wheels now show.
     */
    private void onHourSelected(List<String> list_big, List<String> list_little, int index) {
        if (fromNow) {
            // In fromNow mode the month wheel always ends at 12, so its first value is 13 - count.
            // With 8 items, index 2 gives 12 - 8 + 3 = 7.
            int nowMonth = (12 - month_wheelview.getItemsCount() + (month_wheelview.getCurrentItem() + 1));
            int maxMonthDay = 31;
            if (!list_big.contains(String.valueOf(nowMonth))) {
                if (list_little.contains(String.valueOf(nowMonth))) {
                    maxMonthDay = 30;
                } else {
                    // Gregorian rule: divisible by 4 and not by 100, or divisible by 400, gives a
                    // 29-day February.
                    maxMonthDay = ((selectedYear % 4 == 0 && selectedYear % 100 != 0) || (selectedYear % 400 == 0)) ? (29) : (28);
                }
            }
            // The day wheel ends at the month's length. For a 30-day month with a wheel from day
            // 10 (21 items), index 0 gives 30 - 21 + 1 = 10.
            int nowDay = (maxMonthDay - day_wheelview.getItemsCount() + (day_wheelview.getCurrentItem() + 1));
            // Hours end at 23, so the first value is 24 - count. With 10 items, index 0 gives 14.
            int nowHour = (24 - hour_wheelview.getItemsCount() + (hour_wheelview.getCurrentItem()));
            updateMinuteWheel(selectedYear, nowMonth, nowDay, nowHour);
        } else {
            // Outside fromNow the month and day wheels are read as starting at 1 and the hour
            // wheel's index is passed as the hour.
            updateMinuteWheel(selectedYear, month_wheelview.getCurrentItem() + 1, day_wheelview.getCurrentItem() + 1, index);
        }
    }

    /**
     * Recomputes the selected month and day, then rebuilds the hour wheel, which in turn rebuilds
     * the minutes.
     */
    private void onDaySelected(List<String> list_big, List<String> list_little, int index) {
        if (fromNow) {
            int nowMonth = (12 - month_wheelview.getItemsCount() + (month_wheelview.getCurrentItem() + 1));
            int maxMonthDay = 31;
            if (!list_big.contains(String.valueOf(nowMonth))) {
                if (list_little.contains(String.valueOf(nowMonth))) {
                    maxMonthDay = 30;
                } else {
                    maxMonthDay = ((selectedYear % 4 == 0 && selectedYear % 100 != 0) || (selectedYear % 400 == 0)) ? (29) : (28);
                }
            }
            int nowDay = (maxMonthDay - day_wheelview.getItemsCount() + (day_wheelview.getCurrentItem() + 1));
            updateHourWheel(selectedYear, nowMonth, nowDay);
        } else {
            // index + 1 is the day on a wheel that starts at 1.
            updateHourWheel(selectedYear, month_wheelview.getCurrentItem() + 1, index + 1);
        }
    }

    /**
     * Turns the month index into a month number and picks the day bounds for that month before
     * rebuilding the day wheel.
     */
    private void onMonthSelected(List<String> list_big, List<String> list_little, int index) {
        int month_num = index + 1;
        if (minYear == maxYear) {//表示是在同一年
            // In a single-year range the wheel starts at minMonth, so index 2 with minMonth 5
            // gives month 7.
            month_num = month_num + minMonth - 1;
            if (minMonth == maxMonth) {//同一年、同一月
                updateDayWheel(selectedYear, month_num, minDay, maxDay, list_big, list_little);
            } else if (minMonth == month_num) {//同一年，是可以选择的最小月
                // 31 is an upper limit only; updateDayWheel caps it to the month's real length.
                updateDayWheel(selectedYear, month_num, minDay, 31, list_big, list_little);
            } else if (maxMonth == month_num) {//同一年，是可以选择的最大月
                updateDayWheel(selectedYear, month_num, 1, maxDay, list_big, list_little);
            } else {//同一年中月
                updateDayWheel(selectedYear, month_num, 1, 31, list_big, list_little);
            }
        } else if (selectedYear == minYear) {// 判断月份所在的年，年-月-日
            // In the minimum year the wheel also starts at minMonth, so the same offset applies.
            month_num = month_num + minMonth - 1;
            if (month_num == minMonth) {//最小月
                updateDayWheel(selectedYear, month_num, minDay, 31, list_big, list_little);
            } else {//中月
                updateDayWheel(selectedYear, month_num, 1, 31, list_big, list_little);
            }
        } else if (selectedYear == maxYear) {//是最大年
            if (month_num == maxMonth) {//是最大年的最大月
                // The maximum year's wheel starts at 1, so index + 1 equals month_num here.
                updateDayWheel(selectedYear, month_wheelview.getCurrentItem() + 1, 1, maxDay, list_big, list_little);
            } else {//是最大年的中月
                updateDayWheel(selectedYear, month_wheelview.getCurrentItem() + 1, 1, 31, list_big, list_little);
            }

        } else {//是中间年的月
            updateDayWheel(selectedYear, month_num, 1, 31, list_big, list_little);
        }
    }

    /**
     * Rebuilds the month wheel for the new year, keeps the old month index where it still fits,
     * and passes the resulting month number to updateDayWheel.
     */
    private void onYearSelected(List<String> list_big, List<String> list_little, int index) {
        int year_num = index + minYear;
        selectedYear = year_num;
        // Index on the month wheel as it was before this year change.
        int month_num = (month_wheelview.getCurrentItem());

        if (minYear == maxYear) {
            // 重新设置月
            month_wheelview.setAdapter(new NumericWheelAdapter(minMonth, maxMonth));
            // 若超出了可选择的月
            if (month_num > month_wheelview.getAdapter().getItemsCount() - 1) {
                // Clamps to the last month of the new wheel; for example index 11 on an 8-item
                // wheel becomes 7.
                month_num = month_wheelview.getAdapter().getItemsCount() - 1;
            }
            month_wheelview.setCurrentItem(month_num);
            // Month number is the index plus the wheel's first value, minMonth.
            int concrete_month_num = month_num + minMonth;
            if (minMonth == maxMonth) {
                updateDayWheel(year_num, concrete_month_num, minDay, maxDay, list_big, list_little);
            } else if (concrete_month_num == minMonth) {
                updateDayWheel(year_num, concrete_month_num, minDay, 31, list_big, list_little);
            } else if (concrete_month_num == maxMonth) {
                updateDayWheel(year_num, concrete_month_num, 1, maxDay, list_big, list_little);
            } else {
                updateDayWheel(year_num, concrete_month_num, 1, 31, list_big, list_little);
            }

        } else if (year_num == minYear) {
            // 重新设置月
            month_wheelview.setAdapter(new NumericWheelAdapter(minMonth, 12));
            // 若超出了可选择的月
            if (fromNow && lastYear > minYear) {
                // In fromNow mode, moving from a later year, the old wheel started at 1 and the
                // new one at minMonth. The index is shifted to keep the same month: minMonth 5 and
                // old index 7 (month 8) give 3, still month 8. A month before minMonth goes below
                // 0 and is clamped to minMonth.
                month_num = month_num - minMonth + 1;
                if (month_num < 0) {
                    month_num = 0;
                }
            }
            // Clamp to the last entry of the new month wheel.
            if (month_num > month_wheelview.getAdapter().getItemsCount() - 1) {
                month_num = month_wheelview.getAdapter().getItemsCount() - 1;
            }
            month_wheelview.setCurrentItem(month_num);
            int concrete_month_num = month_num + minMonth;
            if (concrete_month_num == minMonth) {
                updateDayWheel(year_num, concrete_month_num, minDay, 31, list_big, list_little);
            } else {
                updateDayWheel(year_num, concrete_month_num, 1, 31, list_big, list_little);
            }
        } else if (year_num == maxYear) {
            // 重新设置月
            month_wheelview.setAdapter(new NumericWheelAdapter(1, maxMonth));

            // 若超出了可选择的月
            if (month_num > month_wheelview.getAdapter().getItemsCount() - 1) {
                month_num = month_wheelview.getAdapter().getItemsCount() - 1;
            }
            month_wheelview.setCurrentItem(month_num);

            // The maximum year's wheel starts at 1.
            int concrete_month_num = month_num + 1;
            if (concrete_month_num == maxMonth) {
                updateDayWheel(year_num, concrete_month_num, 1, maxDay, list_big, list_little);
            } else {
                updateDayWheel(year_num, concrete_month_num, 1, 31, list_big, list_little);
            }
        } else {
            month_wheelview.setAdapter(new NumericWheelAdapter(1, 12));
            // In fromNow mode, leaving the minimum year, the index is read as one on a wheel
            // starting at minMonth and moved onto the full 1..12 wheel. With minMonth 5, index 3
            // becomes 7, month 8.
            if (fromNow && lastYear == minYear) {
                month_num = month_wheelview.getCurrentItem() + minMonth - 1;
            }
            month_wheelview.setCurrentItem(month_num);
            // The month is read back from the wheel after setCurrentItem.
            int concrete_month_num = month_wheelview.getCurrentItem() + 1;

            updateDayWheel(year_num, concrete_month_num, 1, 31, list_big, list_little);
        }
        // Written after the whole cascade, so every step below compared against the previous year.
        lastYear = year_num;
    }

    /**
     * The minDay and maxDay parameters shadow the range fields. They bound this adapter only,
     * while this.minDay is the range minimum used for index shifts.
     */
    public final void updateDayWheel(int year_num, int concrete_month_num, int minDay, int maxDay, List<String> list_big, List<String> list_little) {
        // Index on the old day wheel, taken before the adapter is replaced.
        int select = day_wheelview.getCurrentItem();
        // Caps the requested upper bound to the month's length; the lower bound is used as given.
        if (list_big.contains(String.valueOf(concrete_month_num))) {
            if (maxDay > 31) {
                maxDay = 31;
            }
            day_wheelview.setAdapter(new NumericWheelAdapter(minDay, maxDay));
        } else if (list_little.contains(String.valueOf(concrete_month_num))) {
            if (maxDay > 30) {
                maxDay = 30;
            }
            day_wheelview.setAdapter(new NumericWheelAdapter(minDay, maxDay));
        } else {
            // 闰年
            if ((year_num % 4 == 0 && year_num % 100 != 0) || (year_num % 400 == 0)) {
                if (maxDay > 29) {
                    maxDay = 29;
                }
            } else {
                if (maxDay > 28) {
                    maxDay = 28;
                }
            }
            day_wheelview.setAdapter(new NumericWheelAdapter(minDay, maxDay));
        }
        // Shifts only in fromNow mode with a multi-year range, when the selection moves onto or
        // off the minimum date's month.
        if (fromNow && minYear != maxYear) {
            if (year_num == minYear) {
                if (concrete_month_num == minMonth) {
                    if (lastYear > minYear || lastMonth > minMonth) {
                        // Entering the first month, the wheel now starts at this.minDay instead of
                        // 1. With minDay 10, old index 14 (day 15) becomes 5, still day 15.
                        // Earlier days drop below 0 and clamp to day 10.
                        select = select - this.minDay + 1;
                        if (select < 0) {
                            select = 0;
                        }
                    }
                } else {
                    if (lastMonth == minMonth && day_wheelview.getItemsCount() != (maxDay)) {
                        // The reverse shift moves an index from a wheel starting at minDay onto
                        // one starting at 1: with minDay 10, index 5 becomes 14, day 15.
                        select = day_wheelview.getCurrentItem() + this.minDay - 1;
                    }
                }
            } else if (year_num != maxYear) {
                if (lastYear == minYear && day_wheelview.getItemsCount() != (maxDay)) {
                    select = day_wheelview.getCurrentItem() + this.minDay - 1;
                }
            }
        }
        // Keeps the index inside the new wheel; for example index 30 on a 30-day wheel becomes 29.
        if (select > day_wheelview.getAdapter().getItemsCount() - 1) {
            select = day_wheelview.getAdapter().getItemsCount() - 1;
        }
        day_wheelview.setCurrentItem(select);

        if (fromNow) {
            // Takes the day from the wheel's end, using the capped maxDay. For a wheel from 10 to
            // 31 (22 items), index 5 gives 31 - 22 + 6 = 15.
            int nowDay = (maxDay - day_wheelview.getItemsCount() + (day_wheelview.getCurrentItem() + 1));
            updateHourWheel(year_num, concrete_month_num, nowDay);
        } else {
            // Outside fromNow the wheel is taken to start at 1.
            updateHourWheel(year_num, concrete_month_num, select + 1);
        }
        // Written after the hour and minute wheels are rebuilt, so their checks still see the
        // month selected before this change.
        lastMonth = concrete_month_num;
    }

    /**
     * Does nothing without a listener. Otherwise it parses the wheel text into a Date and passes
     * it on.
     */
    public final void notifyDateSelected() {
        if (dateListener == null) return;

        try {
            // The text has no zero padding, for example year-5-3 9:7. Because the fields are split
            // by '-', ' ' and ':', the pattern still parses one-digit values. A ParseException is
            // only printed, and the listener is not called.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            Date date = formatter.parse(getSelectedDateText());
            dateListener.onTimeSelectChanged(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setDateListener(OnTimeSelectChangeListener dateListener) {
        this.dateListener = dateListener;
    }

    /**
     * 设置可选日期范围，两个入参同时为null时不做修改
     *
     * @param start 开始日期，为null时只设置结束日期
     * @param end   结束日期，为null时只设置开始日期
     */

    public void setDateRange(Calendar start, Calendar end) {
        // End-only call: the maximum year, month and day move only if the end falls after the
        // current minimum date, compared by year, then month, then day. An end on the minimum day
        // or earlier leaves them unchanged.
        if (start == null && end != null) {
            int end_year = end.get(Calendar.YEAR);
            int end_month = end.get(Calendar.MONTH) + 1;
            int end_day = end.get(Calendar.DAY_OF_MONTH);
            int end_hour = end.get(Calendar.HOUR_OF_DAY);
            int end_minute = end.get(Calendar.MINUTE);

            if (end_year > minYear) {
                maxYear = end_year;
                maxMonth = end_month;
                maxDay = end_day;
            } else if (end_year == minYear) {
                if (end_month > minMonth) {
                    maxYear = end_year;
                    maxMonth = end_month;
                    maxDay = end_day;
                } else if (end_month == minMonth && end_day > minDay) {
                    maxYear = end_year;
                    maxMonth = end_month;
                    maxDay = end_day;
                }
            }
            // The maximum hour and minute are taken from end in every case, outside the date
            // comparison above.
            maxHour = end_hour;
            maxMinute = end_minute;
        } else if (start != null && end == null) {
            // Start-only call, mirroring the end-only case: the minimum date moves only if start
            // falls before the current maximum date. From initView that maximum is the default
            // year 2100.
            int start_year = start.get(Calendar.YEAR);
            int start_month = start.get(Calendar.MONTH) + 1;
            int start_day = start.get(Calendar.DAY_OF_MONTH);
            int start_hour = start.get(Calendar.HOUR_OF_DAY);
            int start_minute = start.get(Calendar.MINUTE);

            if (start_year < maxYear) {
                minYear = start_year;
                minMonth = start_month;
                minDay = start_day;
            } else if (start_year == maxYear) {
                if (start_month < maxMonth) {
                    minYear = start_year;
                    minMonth = start_month;
                    minDay = start_day;
                } else if (start_month == maxMonth && start_day < maxDay) {
                    minYear = start_year;
                    minMonth = start_month;
                    minDay = start_day;
                }
            }
            // The minimum hour and minute are always taken from start.
            minHour = start_hour;
            minMinute = start_minute;
        } else if (start != null) {
            minYear = start.get(Calendar.YEAR);
            maxYear = end.get(Calendar.YEAR);
            minMonth = start.get(Calendar.MONTH) + 1;
            maxMonth = end.get(Calendar.MONTH) + 1;
            minDay = start.get(Calendar.DAY_OF_MONTH);
            maxDay = end.get(Calendar.DAY_OF_MONTH);
            minHour = start.get(Calendar.HOUR_OF_DAY);
            maxHour = end.get(Calendar.HOUR_OF_DAY);
            minMinute = start.get(Calendar.MINUTE);
            maxMinute = end.get(Calendar.MINUTE);
        }

    }

    /**
     * Rebuilds the hour wheel for the given one-based month and actual day, keeps the previous
     * index where possible, then rebuilds the minute wheel.
     */
    public final void updateHourWheel(int year, int months, int day) {
        // Index on the old hour wheel, taken before the adapter is replaced.
        int select = hour_wheelview.getCurrentItem();
        if (minYear == maxYear && minMonth == maxMonth && minDay == maxDay) {
            hour_wheelview.setAdapter(new NumericWheelAdapter(minHour, maxHour));
        } else if (year == minYear && months == minMonth && day == minDay) {
            hour_wheelview.setAdapter(new NumericWheelAdapter(minHour, 23));
        } else if (year == maxYear && months == maxMonth && day == maxDay) {
            hour_wheelview.setAdapter(new NumericWheelAdapter(0, maxHour));
        } else {
            hour_wheelview.setAdapter(new NumericWheelAdapter(0, 23));
        }
        if (fromNow && minYear != maxYear) {
            if (year == minYear) {
                if (months == minMonth) {
                    if (day == minDay) {
                        if (lastYear > minYear || lastMonth > minMonth || lastDay > minDay) {
                            // Entering the first day, the wheel now starts at minHour. With
                            // minHour 14, old index 16 (hour 16) becomes 2, still hour 16. Earlier
                            // hours clamp to index 0, hour 14.
                            select = select - minHour;
                            if (select < 0) {
                                select = 0;
                            }
                        }
                    } else {
                        if (lastDay == minDay && hour_wheelview.getItemsCount() != 24) {
                            // Leaving the first day, an index from a wheel starting at minHour is
                            // moved onto the full 0..23 wheel by adding minHour.
                            select = hour_wheelview.getCurrentItem() + minHour;
                        }
                    }
                } else {
                    if (lastMonth == minMonth && hour_wheelview.getItemsCount() != 24) {
                        select = hour_wheelview.getCurrentItem() + minHour;
                    }
                }
            } else if (year != maxYear) {
                if (lastYear == minYear && hour_wheelview.getItemsCount() != 24) {
                    select = hour_wheelview.getCurrentItem() + minHour;
                }
            }
        }
        // Keeps the index inside the new hour wheel.
        if (select > hour_wheelview.getAdapter().getItemsCount() - 1) {
            select = hour_wheelview.getAdapter().getItemsCount() - 1;
        }
        hour_wheelview.setCurrentItem(select);

        if (fromNow) {
            // Hours end at 23, so the hour is 24 - count + index. With 10 items, index 3 gives 17.
            int nowHour = (24 - hour_wheelview.getItemsCount() + (hour_wheelview.getCurrentItem()));
            updateMinuteWheel(year, months, day, nowHour);
        } else {
            // Outside fromNow the index is passed as the hour.
            updateMinuteWheel(year, months, day, select);
        }

        // Written after the minute wheel is rebuilt, so its checks still see the previous day.
        lastDay = day;
    }

    /**
     * Same as updateHourWheel one level down: the minute wheel is narrowed only in the boundary
     * hour of a boundary day.
     */
    public final void updateMinuteWheel(int year, int months, int day, int hour) {
        int select = minute_wheelview.getCurrentItem();
        if (minYear == maxYear && minMonth == maxMonth && minDay == maxDay && minHour == maxHour) {
            minute_wheelview.setAdapter(new NumericWheelAdapter(minMinute, maxMinute));
        } else if (year == minYear && months == minMonth && day == minDay && hour == minHour) {
            minute_wheelview.setAdapter(new NumericWheelAdapter(minMinute, 59));
        } else if (year == maxYear && months == maxMonth && day == maxDay && hour == maxHour) {
            minute_wheelview.setAdapter(new NumericWheelAdapter(0, maxMinute));
        } else {
            minute_wheelview.setAdapter(new NumericWheelAdapter(0, 59));
        }
        if (fromNow && minYear != maxYear) {
            if (year == minYear) {
                if (months == minMonth) {
                    if (day == minDay) {
                        if (hour == minHour) {
                            if (lastYear > minYear || lastMonth > minMonth || lastDay > minDay || lastHour > minHour) {
                                // Entering the first hour, with minMinute 30, old index 45 (minute
                                // 45) becomes 15, still minute 45. Earlier minutes clamp to minute
                                // 30.
                                select = select - minMinute;
                                if (select < 0) {
                                    select = 0;
                                }
                            }
                        } else {
                            if (lastHour == minHour && minute_wheelview.getItemsCount() != 60) {
                                // Leaving the first hour, the index is moved onto the full 0..59
                                // wheel by adding minMinute.
                                select = minute_wheelview.getCurrentItem() + minMinute;
                            }
                        }
                    } else {
                        if (lastDay == minDay && minute_wheelview.getItemsCount() != 60) {
                            select = minute_wheelview.getCurrentItem() + minMinute;
                        }
                    }
                } else {
                    if (lastMonth == minMonth && minute_wheelview.getItemsCount() != 60) {
                        select = minute_wheelview.getCurrentItem() + minMinute;
                    }
                }
            } else if (year != maxYear) {
                if (lastYear == minYear && minute_wheelview.getItemsCount() != 60) {
                    select = minute_wheelview.getCurrentItem() + minMinute;
                }
            }
        }
        // Keeps the index inside the new minute wheel.
        if (select > minute_wheelview.getAdapter().getItemsCount() - 1) {
            select = minute_wheelview.getAdapter().getItemsCount() - 1;
        }
        minute_wheelview.setCurrentItem(select);
        // Written last, so the checks above compared against the previous hour.
        lastHour = hour;
    }

    /**
     * Builds unpadded year-month-day hour:minute text from the wheel indexes, adding each wheel's
     * first value back. Which offsets apply depends on selectedYear and the month.
     */
    public final String getSelectedDateText() {
        StringBuilder chooseTime = new StringBuilder();
        if (selectedYear == minYear) {
            // In the minimum year the month wheel starts at minMonth.
            int selectedMonth = (month_wheelview.getCurrentItem() + minMonth);
            // Only in the first month does the day wheel start at minDay.
            if (selectedMonth == minMonth) {
                chooseTime.append(year_wheelview.getCurrentItem() + minYear).append("-")
                        .append(month_wheelview.getCurrentItem() + minMonth).append("-")
                        .append(day_wheelview.getCurrentItem() + minDay).append(" ");
                // A full 24-item wheel means the index is the hour. Otherwise the wheel starts at
                // minHour, so with minHour 14, index 3 gives 17.
                if (hour_wheelview.getItemsCount() == 24) {
                    chooseTime.append(hour_wheelview.getCurrentItem());
                } else {
                    chooseTime.append(hour_wheelview.getCurrentItem() + minHour);
                }
                chooseTime.append(":");
                // Same rule for minutes: 60 items means index is the minute, otherwise the wheel
                // starts at minMinute.
                if (minute_wheelview.getItemsCount() == 60) {
                    chooseTime.append(minute_wheelview.getCurrentItem());
                } else {
                    chooseTime.append(minute_wheelview.getCurrentItem() + minMinute);
                }
            } else {
                // In later months of the minimum year the day wheel starts at 1, while hours and
                // minutes are still checked by item count.
                chooseTime.append(year_wheelview.getCurrentItem() + minYear).append("-")
                        .append(month_wheelview.getCurrentItem() + minMonth).append("-")
                        .append(day_wheelview.getCurrentItem() + 1).append(" ");
                if (hour_wheelview.getItemsCount() == 24) {
                    chooseTime.append(hour_wheelview.getCurrentItem());
                } else {
                    chooseTime.append(hour_wheelview.getCurrentItem() + minHour);
                }
                chooseTime.append(":");
                if (minute_wheelview.getItemsCount() == 60) {
                    chooseTime.append(minute_wheelview.getCurrentItem());
                } else {
                    chooseTime.append(minute_wheelview.getCurrentItem() + minMinute);
                }
            }
        } else {
            // In any other year the month and day wheels start at 1 and the hour and minute
            // indexes are used directly.
            chooseTime.append(year_wheelview.getCurrentItem() + minYear).append("-")
                    .append(month_wheelview.getCurrentItem() + 1).append("-")
                    .append(day_wheelview.getCurrentItem() + 1).append(" ")
                    .append(hour_wheelview.getCurrentItem()).append(":")
                    .append(minute_wheelview.getCurrentItem());
        }
        return chooseTime.toString();
    }
}
