/*
 * Form input field with a title above an EditText, a clear button and an optional country code
 * picker. All of these are inflated from its own layout and set up from layout attributes. The
 * caller supplies the picker's request code, and focus listeners are routed to the inner EditText.
 * The host Activity or Fragment starts the picker and must pass its results back through
 * onActivityResult, which updates the stored dialling code and its label.
 */
package com.talvevio.vting.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sahooz.library.Country;
import com.sahooz.library.PickActivity;
import com.talvevio.vting.R;

public class VtingFormEditText extends FrameLayout {

    @BindView(R.id.clear)
    View mClear;
    @BindView(R.id.edit)
    EditText mEditText;
    @BindView(R.id.left_btn)
    View mLeftBtn;
    @BindView(R.id.left_btn_text)
    TextView mLeftBtnText;
    @BindView(R.id.title)
    TextView mTitle;

    private boolean mShowClear;
    private boolean mShowSelect;

    /**
     * Request code for the picker. It stays 0 until setReqCode is called, and launching and result
     * matching both read its current value, so it has to be set before the picker is tapped.
     */
    private int mReqCode;

    private String mCode = "+86";

    private Fragment mFragment;
    private Activity mActivity;

    public VtingFormEditText(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public VtingFormEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VtingFormEditText(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View content = View.inflate(getContext(), R.layout.layout_form_input, null);
        addView(content);
        ButterKnife.bind(this, content);
        if (attrs != null) {
            final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R
                    .styleable.VtingFormEditText, 0, 0);
            // Indexes 0 to 3 are, in order, the hint, the clear flag (default on), the picker flag
            // (default hidden) and the title in the VtingFormEditText styleable array. Without
            // attributes nothing here runs and mShowClear stays false.
            mShowClear = ta.getBoolean(1, true);
            mEditText.setHint(ta.getString(0));
            mTitle.setText(ta.getString(3));
            mShowSelect = ta.getBoolean(2, false);
            mLeftBtn.setVisibility(mShowSelect ? VISIBLE : GONE);
            // Label starts as "CN+86" from the default code, but only when attributes were
            // supplied.
            mLeftBtnText.setText("CN" + mCode);
            ta.recycle();
        }

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is toggled by emptiness only when clearing is enabled.
                if (mShowClear) {
                    mClear.setVisibility(mEditText.getText().length() == 0 ? GONE : VISIBLE);
                }
            }
        });

        mLeftBtn.setOnClickListener(v -> {
            Context context1 = v.getContext();
            // An Activity host takes precedence over a Fragment, and with neither registered the
            // tap is ignored.
            if (mActivity != null) {
                mActivity.startActivityForResult(new Intent(context1, PickActivity.class) ,
                        mReqCode);
            } else if (mFragment != null) {
                mFragment.startActivityForResult(new Intent(context1, PickActivity.class) ,
                        mReqCode);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result must carry the current mReqCode and be OK. Only then is the chosen country
        // parsed and the label set to its upper-cased locale followed by the new "+code".
        if (requestCode == mReqCode && resultCode == Activity.RESULT_OK) {
            Country c = Country.fromJson(data.getStringExtra("country"));
            mCode = "+" + c.code;
            mLeftBtnText.setText(c.locale.toUpperCase() + mCode);
        }
    }

    @OnClick(R.id.clear)
    void OnClearClick() {
        // Setting empty text also hides the clear button through the watcher when clearing is
        // enabled, and focus returns so the user can type again.
        mEditText.setText("");
        mEditText.requestFocus();
    }

    public Editable getText() {
        return mEditText.getText();
    }

    public void setText(CharSequence text) {
        mEditText.setText(text);
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }

    public void setTypeface(Typeface tf) {
        mEditText.setTypeface(tf);
    }

    public void setInputType(int type) {
        mEditText.setInputType(type);
    }

    public void setImeOptions(int imeOptions) {
        mEditText.setImeOptions(imeOptions);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        mEditText.setOnFocusChangeListener(onFocusChangeListener);
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void setActivity(Activity a) {
        mActivity = a;
    }

    public String getCountryCode() {
        return mCode;
    }

    public void setReqCode(int code) {
        mReqCode = code;
    }


}
