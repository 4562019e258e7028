/*
 * Connects the fields and click handling of AgencyCertificateActivity to the views of its agency
 * form layout. The constructor looks up each view by resource id and stores it in the matching
 * activity field. For five images and two text buttons it also attaches a click listener that
 * passes the clicked view to the activity's single onClick(View) method. Each clickable view is
 * also kept in one of this class's own fields so that unbind can detach its listener later. unbind
 * clears the activity's fields and listeners and refuses a second call.
 */
package com.talvevio.vting.ui.users.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvevio.vting.R;
import com.talvevio.vting.widget.VtingFormEditText;

public class AgencyCertificateActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, and that null is also how a
   * repeated unbind is detected.
   */
  private AgencyCertificateActivity target;

  /**
   * Holds the front image view only so unbind can remove its click listener; the six view fields
   * below do the same for the other clickable views.
   */
  private View view2131296796;

  private View view2131296795;

  private View view2131296794;

  private View view2131296798;

  private View view2131296797;

  private View view2131296792;

  private View view2131296793;

  @UiThread
  public AgencyCertificateActivity_ViewBinding(AgencyCertificateActivity target) {
    // Uses the window's decor view as the search root, so every id must be found somewhere in the
    // activity's whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgencyCertificateActivity_ViewBinding(final AgencyCertificateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not the given
    // type; the quoted text only names the field in that error message.
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.mine_certificate_text_name, "field 'mEditName'", VtingFormEditText.class);
    target.mEditIdNumber = Utils.findRequiredViewAsType(source, R.id.mine_certificate_text_id, "field 'mEditIdNumber'", VtingFormEditText.class);
    // Clickable views are looked up and cast in two steps because the same view is both stored in
    // a field and given a listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.mine_certificate_image_front, "field 'mImageFront' and method 'onClick'");
    target.mImageFront = Utils.castView(view, R.id.mine_certificate_image_front, "field 'mImageFront'", SimpleDraweeView.class);
    view2131296796 = view;
    // Each listener forwards to the same onClick(View), so the activity tells the images and
    // buttons apart by the view's id; ButterKnife's debouncing listener drops rapid repeated
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_certificate_image_back, "field 'mImageBack' and method 'onClick'");
    target.mImageBack = Utils.castView(view, R.id.mine_certificate_image_back, "field 'mImageBack'", SimpleDraweeView.class);
    view2131296795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_certificate_image_agency_material, "field 'mImageMaterial' and method 'onClick'");
    target.mImageMaterial = Utils.castView(view, R.id.mine_certificate_image_agency_material, "field 'mImageMaterial'", SimpleDraweeView.class);
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_certificate_image_legal_front, "field 'mImageLegalFront' and method 'onClick'");
    target.mImageLegalFront = Utils.castView(view, R.id.mine_certificate_image_legal_front, "field 'mImageLegalFront'", SimpleDraweeView.class);
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_certificate_image_legal_back, "field 'mImageLegalBack' and method 'onClick'");
    target.mImageLegalBack = Utils.castView(view, R.id.mine_certificate_image_legal_back, "field 'mImageLegalBack'", SimpleDraweeView.class);
    view2131296797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.mine_certificate_text_phone, "field 'mEditPhone'", VtingFormEditText.class);
    // The code field is a plain EditText and, like the container bound to mLinearCode, gets no
    // listener.
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.mine_certificate_text_code, "field 'mEditCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mine_certificate_btn_code, "field 'mBtnCode' and method 'onClick'");
    target.mBtnCode = Utils.castView(view, R.id.mine_certificate_btn_code, "field 'mBtnCode'", TextView.class);
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditAgencyName = Utils.findRequiredViewAsType(source, R.id.mine_certificate_text_agency_name, "field 'mEditAgencyName'", VtingFormEditText.class);
    target.mEditAgencyAddress = Utils.findRequiredViewAsType(source, R.id.mine_certificate_text_agency_address, "field 'mEditAgencyAddress'", VtingFormEditText.class);
    target.mEditAgencyPhone = Utils.findRequiredViewAsType(source, R.id.mine_certificate_text_agency_phone, "field 'mEditAgencyPhone'", VtingFormEditText.class);
    target.mLinearCode = Utils.findRequiredViewAsType(source, R.id.mine_certificate_linear_code, "field 'mLinearCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mine_certificate_btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.mine_certificate_btn_submit, "field 'mBtnSubmit'", TextView.class);
    view2131296793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyCertificateActivity target = this.target;
    // A second call finds target already null and throws; this.target is cleared next, before the
    // fields, so that check keeps working.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor filled, so the activity keeps no references to these views
    // after unbinding.
    target.mEditName = null;
    target.mEditIdNumber = null;
    target.mImageFront = null;
    target.mImageBack = null;
    target.mImageMaterial = null;
    target.mImageLegalFront = null;
    target.mImageLegalBack = null;
    target.mEditPhone = null;
    target.mEditCode = null;
    target.mBtnCode = null;
    target.mEditAgencyName = null;
    target.mEditAgencyAddress = null;
    target.mEditAgencyPhone = null;
    target.mLinearCode = null;
    target.mBtnSubmit = null;

    // Removing each listener drops the view's hold on the listener, which captures the activity;
    // the holding field is then nulled.
    view2131296796.setOnClickListener(null);
    view2131296796 = null;
    view2131296795.setOnClickListener(null);
    view2131296795 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131296793.setOnClickListener(null);
    view2131296793 = null;
  }
}
