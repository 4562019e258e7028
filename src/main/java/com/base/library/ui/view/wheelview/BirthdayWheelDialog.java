/*
 * Shows a bottom dialog with year, month and day wheels, preselected from a date string, and reads
 * the choice back. The constructor inflates the layout and sizes the wheels. initData fills
 * mYears, mMonths and mDays and sets each wheel's adapter and selection. addListener makes year or
 * month changes call updateDay, which rebuilds mDays. getBirthDay reads these lists at the wheels'
 * current indexes, so each list must match its wheel's adapter.
 */
package com.base.library.ui.view.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.library.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BirthdayWheelDialog {
    
    private Activity context = null;
    private Dialog   mDialog         = null;
    private WheelView mWheelYear;
    private WheelView mWheelMonth;
    private WheelView mWheelDay;  
    private TextView mBtnConfirm   = null;
    private List<String> mYears = new ArrayList<String>();
    private List<String> mMonths = new ArrayList<String>();
    private List<String> mDays = new ArrayList<String>();   
    /**
     * -1 is the value of MATCH_PARENT, so the window fills the width unless setWidth changes it.
     */
    private int width = -1;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;  
    private String birthday = "";
    private String formate = "";
    private final int VISIABLE_COUNT =3;
    /**
     * The layout must hold birth_year, birth_month, birth_day and btn_confirm views, or the calls
     * below fail on null. bir is parsed with formate, or with yyyy-MM-dd when formate is empty.
     */
    public BirthdayWheelDialog(Activity context,int layoutID,String bir,String formate) {
        this.context = context;
        this.birthday = bir;
        this.formate = formate;
        mDialog = new Dialog(context,R.style.UnusualTypeChooseDialog);
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogBottomSlidIn;
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        View content_view = LayoutInflater.from(context).inflate(layoutID, null);
        mWheelYear   = (WheelView)content_view.findViewById(R.id.birth_year);
        mWheelMonth   = (WheelView)content_view.findViewById(R.id.birth_month);
        mWheelDay    = (WheelView)content_view.findViewById(R.id.birth_day); 
        mWheelYear.setVisibleItems(VISIABLE_COUNT);
        mWheelMonth.setVisibleItems(VISIABLE_COUNT);
        mWheelDay.setVisibleItems(VISIABLE_COUNT);
        DisplayMetrics dm = new DisplayMetrics(); 
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);            
        // Converts 17 scaled pixels into pixels, rounding by adding 0.5 before truncating; a
        // scaledDensity of 3 gives 51.
        int textSize = (int) (17*dm.scaledDensity+0.5f);  
        mWheelYear.setTextSize(textSize);
        mWheelMonth.setTextSize(textSize);
        mWheelDay.setTextSize(textSize);
        mBtnConfirm = (TextView)content_view.findViewById(R.id.btn_confirm); 
        // addListener runs last, so the selections set in initData are made with no change
        // listener attached.
        initData();
        mDialog.setContentView(content_view);
        addListener();
    }  
    private void initData() {
        String str_date = this.birthday;
        int[] yMd = null;
        if (!TextUtils.isEmpty(str_date))
        {
            Calendar date = Calendar.getInstance();
            try {
                String fm = "yyyy-MM-dd";
                if (!TextUtils.isEmpty(this.formate)) {
                    fm = formate;
                }
                // A parse failure is ignored and date keeps the current time, so today is
                // preselected.
                date.setTime(new SimpleDateFormat(fm).parse(str_date));
            } catch (Exception e) {

            }
            yMd = new int[]{date.get(Calendar.YEAR),date.get(Calendar.MONTH) + 1,date.get(Calendar.DATE)};
        } else {
            // Zeros match no item, so every index stays 0: the year 1955, the first month and day
            // 1.
            yMd = new int[]{0,0,0};
        }
        
        int index_year = 0,index_month = 0,index_day = 0;
        int year_CURRENT = 0; 
        Calendar calendar = Calendar.getInstance();
        year_CURRENT = calendar.get(Calendar.YEAR);
        // Years run from 1955 to the current year. The year 1990 gets index 35, and a year outside
        // the range leaves index 0.
        int BEGIN = 1955;
        for (int i = BEGIN; i <= year_CURRENT; i++) {
        	String item = String.format(context.getResources().getString(R.string.birth_year_style), i+"");
            mYears.add(item);
            if (i == yMd[0]) {
                index_year = i - BEGIN;
            }
        }
        for (int i = 1; i <= 12; i++) {
        	String item = String.format(context.getResources().getString(R.string.birth_month_style), i+"");
            mMonths.add(item);
            if (i == yMd[1]) {
                index_month = i - 1;
            }
        }
        // The day count matches the selected year and month. updateDay rebuilds it after changes.
        calendar.clear();
        calendar.set(BEGIN + index_year, index_month, 1);
        // Calendar months are zero-based, so index_month can be passed to set directly; year 2000
        // with index 1 gives 29.
        int day_num = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= day_num; i++) {
        	String item = String.format(context.getResources().getString(R.string.birth_day_style), i+"");
            mDays.add(item);
            if (i == yMd[2]) {
                index_day = i - 1;
            }
        }
        // Each adapter copies its list, so a later change to mDays needs a new adapter, as
        // updateDay does.
        mWheelYear.setAdapter(new ListWheelAdapter<String>(mYears)); 
        mWheelMonth.setAdapter(new ListWheelAdapter<String>(mMonths)); 
        mWheelDay.setAdapter(new ListWheelAdapter<String>(mDays));  
        mWheelYear.setCurrentItem(index_year); 
        mWheelMonth.setCurrentItem(index_month); 
        mWheelDay.setCurrentItem(index_day);   
    }    
    private void addListener() {
        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDay();
            }
        };
        // Only year and month changes rebuild the days; turning the day wheel changes nothing
        // else.
        mWheelYear.addChangingListener(wheelListener);
        mWheelMonth.addChangingListener(wheelListener);
    }
    /**
     * Joins the three trimmed items as year-month-day with hyphens, whatever pattern was used to
     * parse the input.
     */
    public String getBirthDay(){
    	// each item ends with a one-character unit suffix, which is cut off
    	String year = mYears.get(mWheelYear.getCurrentItem());
    	String str_year = year.substring(0,year.length()-1);
    	String str_month = mMonths.get(mWheelMonth.getCurrentItem());
    	str_month = str_month.substring(0,str_month.length()-1);
    	String str_day = mDays.get(mWheelDay.getCurrentItem());
    	str_day = str_day.substring(0,str_day.length()-1);
    	return str_year+"-"+str_month+"-"+str_day;
    }
    private void updateDay() {
        Calendar c = Calendar.getInstance();
        // The year and month items are joined with a slash and parsed with this pattern, so
        // parsing only succeeds when the style resources produce matching text. On failure c keeps
        // the current time, and the day count becomes that of the current month.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年/MM月");
        int year = mWheelYear.getCurrentItem();
        int month = mWheelMonth.getCurrentItem();
        try {
            c.setTime(sf.parse(mYears.get(year) + "/" + mMonths.get(month)));
        } catch (Exception e) {
        }
        int day_num = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDays.clear();
        for (int i = 1; i <= day_num; i++) {
            String item = String.format(context.getResources().getString(R.string.birth_day_style), i+"");
            mDays.add(item);
        }
        mWheelDay.setAdapter(new ListWheelAdapter<String>(mDays));
        // The day goes back to the first item after every year or month change; the earlier day is
        // not kept.
        mWheelDay.setCurrentItem(0);
    }  
    public void dismiss() {
      mDialog.dismiss();  
    }
    /**
     * Width and height are copied into the window only here, so setWidth and setHeight take effect
     * at the next show.
     */
    public void show() {
      mDialog.show();
      Window dialogWindow  = mDialog.getWindow();  
      WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
      lp.width  = this.width;
      lp.height = this.height;
      // Replaces the animation style set in the constructor.
      dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
      dialogWindow.setAttributes(lp);
    }
    public void setHeight(int height) {
      this.height = height;
    }
    public void setWidth(int width) {
      this.width = width;   
    }
    public void setOnDissmissListener(DialogInterface.OnDismissListener listener) {
      mDialog.setOnDismissListener(listener);
    }
    public void setConfirmListener(View.OnClickListener lio) {
        // A null listener is ignored, which leaves any earlier listener in place.
        if (lio!=null) {
          mBtnConfirm.setOnClickListener(lio);
        }
    }
}
