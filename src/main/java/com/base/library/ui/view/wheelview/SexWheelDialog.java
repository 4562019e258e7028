/*
 * Shows a bottom dialog with one wheel listing two SexModel entries and returns the selected one.
 * The constructor fills mDataSource first, then hands it to the wheel adapter; the second
 * constructor preselects an entry by sexCode. getCurrentTableCode maps the wheel index straight
 * back into mDataSource. This works because the adapter holds a copy in the same order.
 */
package com.base.library.ui.view.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.base.library.R;
import com.base.library.model.SexModel;

import java.util.ArrayList;
import java.util.List;

public class SexWheelDialog {

	private WheelView mTableCodeView;
	private Activity context = null;
	private Dialog option_dialog = null;
	private Button mBtnConfirm = null;
	private RelativeLayout title_btn_layout = null;
	private List<SexModel> mDataSource = new ArrayList<SexModel>();
	private int width = ViewGroup.LayoutParams.MATCH_PARENT;
	private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

	public SexWheelDialog(Activity context) {
		this.context = context;
		// Must run before the adapter is made below, since the adapter copies the list when it is
		// built.
		initDataSource();
		option_dialog = new Dialog(context, R.style.UnusualTypeChooseDialog);
		option_dialog.getWindow().setGravity(Gravity.BOTTOM);
		option_dialog.setCancelable(false);
		option_dialog.setCanceledOnTouchOutside(true);
		View dialog_view = LayoutInflater.from(context).inflate(
				R.layout.layout_sex_wheelview, null);
		mTableCodeView = (WheelView) dialog_view
				.findViewById(R.id.sex_table_code);
		mBtnConfirm = (Button) dialog_view.findViewById(R.id.btn_confirm);
		title_btn_layout = (RelativeLayout) dialog_view.findViewById(R.id.title_btn_layout);
		mTableCodeView.setVisibleItems(5);
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Converts 14 scaled pixels into pixels, rounded; a scaledDensity of 2 gives 28.
		int textSize = (int) (14 * dm.scaledDensity + 0.5f);
		mTableCodeView.setTextSize(textSize);
		mTableCodeView.setAdapter(new ListWheelAdapter<SexModel>(mDataSource));
		mTableCodeView.setCurrentItem(0);
		option_dialog.setContentView(dialog_view);
	}
	
	/**
	 * sex must not be null. A sexCode of 1 selects the first entry, and any other code selects the
	 * second.
	 */
	public SexWheelDialog(Activity context, SexModel sex) {
		this(context);
		if(sex.sexCode==1){
			mTableCodeView.setCurrentItem(0);
		}else{
			mTableCodeView.setCurrentItem(1);
		}
	}

	/**
	 * Index 0 holds code 1 and index 1 holds code 2; the second constructor relies on this order.
	 */
	private void initDataSource() {
		SexModel sex = new SexModel();
		sex.sexCode = 1;
		sex.sexName = "男";
		mDataSource.add(sex);

		sex = new SexModel();
		sex.sexCode = 2;
		sex.sexName = "女";
		mDataSource.add(sex);

	}

	public SexModel getCurrentTableCode() {
		if (mDataSource.size() > 0) {
			// Returns the same model object the list holds, so changing it changes the list entry.
			return mDataSource.get(mTableCodeView.getCurrentItem());
		} else {
			return null;
		}
	}

	public void setTitleLayoutVisibility(int visibility) {
		title_btn_layout.setVisibility(visibility);
	}

	public void dismiss() {
		option_dialog.dismiss();
	}

	/**
	 * Width and height are applied only here, so setWidth and setHeight must be called before
	 * show.
	 */
	public void show() {
		option_dialog.show();
		Window dialogWindow = option_dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = this.width;
		lp.height = this.height;
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
		dialogWindow.setAttributes(lp);
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setConfirmListener(View.OnClickListener lio) {
		if (lio != null) {
			mBtnConfirm.setOnClickListener(lio);
		}
	}

}
