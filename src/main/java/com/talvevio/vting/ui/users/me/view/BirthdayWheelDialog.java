/*
 * Shows a dialog at the bottom of the screen with year, month and day wheels, and reports the
 * confirmed date to a listener. The constructor parses the starting date, fills the three label
 * lists and selects the matching items. It then adds listeners so that moving the year or month
 * wheel rebuilds the day list. Confirming reads the current items back from the lists, joins them
 * with hyphens, closes the dialog and notifies the listener. Each wheel index is an index into its
 * own label list.
 */
package com.talvevio.vting.ui.users.me.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.ui.view.wheelview.ListWheelAdapter;
import com.base.library.ui.view.wheelview.WheelView;
import com.talvevio.vting.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BirthdayWheelDialog {
    private Activity context = null;
    private Dialog mDialog = null;

    private List<String> mYears = new ArrayList<>();
    private List<String> mMonths = new ArrayList<>();
    private List<String> mDays = new ArrayList<>();
    private WheelView mWheelYear;
    private WheelView mWheelMonth;
    private WheelView mWheelDay;
    private String birthday = "";
    private String format = "";
    private OnBirthDayChangedListener mListener;

    private final int VISIBLE_COUNT = 3;

    /**
     * A null birthday falls back to 2000-01-01. An empty one skips parsing and starts the wheels
     * at 1955, month 1, day 1. The formate pattern parses birthday, and yyyy-MM-dd is used when it
     * is null or empty.
     */
    public BirthdayWheelDialog(Activity context, String birthday, String formate, OnBirthDayChangedListener listener) {
        this.context = context;
        this.birthday = birthday;
        if (this.birthday == null) {
            this.birthday = "2000-01-01";
        }
        this.format = formate;

        mDialog = new Dialog(context, R.style.UnusualTypeChooseDialog);
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogBottomSlidIn;
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_birthday, null);
        mWheelYear = (WheelView) view.findViewById(R.id.birth_year);
        mWheelMonth = (WheelView) view.findViewById(R.id.birth_month);
        mWheelDay = (WheelView) view.findViewById(R.id.birth_day);
        mWheelYear.setVisibleItems(VISIBLE_COUNT);
        mWheelMonth.setVisibleItems(VISIBLE_COUNT);
        mWheelDay.setVisibleItems(VISIBLE_COUNT);

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Converts 17 scaled pixels to pixels with rounding; for example, a scaledDensity of 3
        // gives (int)(51 + 0.5) = 51.
        int WHEEL_TEXT_SIZE = (int) (17 * dm.scaledDensity + 0.5f);
        mWheelYear.setTextSize(WHEEL_TEXT_SIZE);
        mWheelMonth.setTextSize(WHEEL_TEXT_SIZE);
        mWheelDay.setTextSize(WHEEL_TEXT_SIZE);

        initData();

        mDialog.setContentView(view);

        ButterKnife.bind(this, view);

        addListener();

        this.mListener = listener;

    }

    /**
     * Works out the starting index of each wheel from birthday. If parsing throws, the exception
     * is dropped and c keeps the current time, so the wheels start on today's date.
     */
    private void initData() {
        int _byear = 0;
        int _bmonth = 0;
        int _bday = 0;
        if (!TextUtils.isEmpty(birthday)) {
            Calendar c = Calendar.getInstance();
            try {
                if (!TextUtils.isEmpty(format)) {
                    c.setTime((new SimpleDateFormat(format)).parse(birthday));
                } else {
                    c.setTime((new SimpleDateFormat("yyyy-MM-dd")).parse(birthday));
                }
            } catch (Exception e) {
            }
            _byear = c.get(Calendar.YEAR);
            // Calendar months count from 0, so 1 is added to compare them with the 1 to 12 month
            // labels.
            _bmonth = c.get(Calendar.MONTH) + 1;
            _bday = c.get(Calendar.DATE);
        }

        // Years run from 1955 up to the current year, and a year's index is the year minus 1955,
        // so 2000 is index 45. A birth year outside that range leaves index 0, which is 1955.
        int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        int minYear = 1955;
        int defaultYear = 0;
        while (minYear <= maxYear) {
            String text = String.format(context.getResources().getString(R.string.birth_year_style), minYear + "");
            mYears.add(text);
            if (minYear == _byear) {
                defaultYear = minYear - 1955;
            }
            minYear++;
        }

        int minMonth = 1;
        int maxMonth = 12;
        // The month index is the month minus 1, which is also the zero-based month that dayCal is
        // given below.
        int defaultMonth = 0;
        while (minMonth <= maxMonth) {
            String text = String.format(context.getResources().getString(R.string.birth_month_style), minMonth + "");
            mMonths.add(text);
            if (minMonth == _bmonth) {
                defaultMonth = minMonth - 1;
            }
            minMonth++;
        }
        // The day wheel starts with as many days as the starting year and month have. It is
        // rebuilt when the user moves the year or month wheel.
        Calendar dayCal = Calendar.getInstance();
        // clear() drops the current time's fields, so only the year, the month and day 1 set next
        // decide the day count; for February 2000 getActualMaximum gives 29.
        dayCal.clear();
        dayCal.set(1955 + defaultYear, defaultMonth, 1);
        int maxDay = dayCal.getActualMaximum(Calendar.DATE);
        int minDay = 1;
        // A birth day beyond the month's length, such as 31 in a 30-day month, is never matched
        // and leaves index 0.
        int defaultDay = 0;
        while (minDay <= maxDay) {
            String text = String.format(context.getResources().getString(R.string.birth_day_style), minDay + "");
            mDays.add(text);
            if (minDay == _bday) {
                defaultDay = minDay - 1;
            }
            minDay++;
        }


        mWheelYear.setAdapter(new ListWheelAdapter<String>(mYears));
        mWheelMonth.setAdapter(new ListWheelAdapter<String>(mMonths));
        mWheelDay.setAdapter(new ListWheelAdapter<String>(mDays));
        mWheelYear.setCurrentItem(defaultYear);
        mWheelMonth.setCurrentItem(defaultMonth);
        mWheelDay.setCurrentItem(defaultDay);
    }

    private void addListener() {
        mWheelYear.addChangingListener((wheel, oldValue, newValue) -> {
            updateDay();
        });
        mWheelMonth.addChangingListener((wheel, oldValue, newValue) -> {
            updateDay();
        });
    }

    /**
     * Always selects the first day afterwards, so any earlier day choice is lost. The two labels
     * are joined with a slash and parsed with a year/month pattern. If the resource labels do not
     * fit that pattern, the exception is dropped and the current month's length is used.
     */
    private void updateDay() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年/MM月");
        int yearStr = mWheelYear.getCurrentItem();
        int monthStr = mWheelMonth.getCurrentItem();
        try {
            calendar.setTime(sdf.parse(mYears.get(yearStr) + "/" + mMonths.get(monthStr)));
        } catch (Exception e) {
        }
        int maxDay = calendar.getActualMaximum(Calendar.DATE);
        mDays.clear();
        int minDay = 1;
        while (minDay <= maxDay) {
            String text = String.format(context.getResources().getString(R.string.birth_day_style), minDay + "");
            mDays.add(text);
            minDay++;
        }
        mWheelDay.setAdapter(new ListWheelAdapter<String>(mDays));
        mWheelDay.setCurrentItem(0);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Strips the last character of each label and joins the rest with hyphens, so each label is
     * expected to end in one character after its number. Numbers are not zero-padded: with such
     * labels, year 2000, month 2 and day 9 give 2000-2-9.
     */
    public String getBirthDay() {
        String yearStr = mYears.get(mWheelYear.getCurrentItem());
        yearStr = yearStr.substring(0, yearStr.length() - 1);
        String monthStr = mMonths.get(mWheelMonth.getCurrentItem());
        monthStr = monthStr.substring(0, monthStr.length() - 1);
        String dayStr = mDays.get(mWheelDay.getCurrentItem());
        dayStr = dayStr.substring(0, dayStr.length() - 1);
        return yearStr + "-" + monthStr + "-" + dayStr;
    }

    @OnClick(R.id.btn_confirm)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                birthday = getBirthDay();
                mDialog.dismiss();
                if (mListener != null)
                    mListener.onBirthDayChanged(birthday);
                break;
        }
    }

    public interface OnBirthDayChangedListener {
        void onBirthDayChanged(String birthday);
    }
}
