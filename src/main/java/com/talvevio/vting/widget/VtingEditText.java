/*
 * Compound input field that inflates its own layout around an EditText and adds a clear button, an
 * optional right-hand button and an optional country code picker on the left. Layout attributes
 * set the hint, the right button's text and whether the clear and picker controls appear. Tapping
 * the picker starts the picker activity from the registered host Activity or Fragment. The host
 * must then pass its onActivityResult on to this view, which parses the chosen country and updates
 * the stored dialling code. Most other public methods forward to the inner EditText.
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
import android.text.TextUtils;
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

public class VtingEditText extends FrameLayout {

    @BindView(R.id.clear)
    View mClear;
    @BindView(R.id.edit_text)
    EditText mEditText;
    @BindView(R.id.right_btn)
    TextView mRightBtn;
    @BindView(R.id.left_btn)
    View mLeftBtn;
    @BindView(R.id.left_btn_text)
    TextView mLeftBtnText;

    private boolean mShowClear;
    private boolean mShowSelect;

    /**
     * Dialling code with a leading plus sign, returned by getCountryCode; it starts at +86 and
     * changes only after a successful pick result.
     */
    private String mCode = "+86";

    private OnRightBtnClickListener mOnRightBtnClickListener;

    public interface OnRightBtnClickListener {
        void onClick(View v);
    }

    private Fragment mFragment;
    private Activity mActivity;

    /**
     * Request code used both to start the picker and to recognise its result in onActivityResult.
     */
    private static final int REQ = 110;

    public VtingEditText(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public VtingEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VtingEditText(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View content = View.inflate(getContext(), R.layout.layout_material_input, null);
        addView(content);
        // Binding must come after addView and before any field access below, because every bound
        // field is null until then.
        ButterKnife.bind(this, content);
        if (attrs != null) {
            // Indexes 0 to 3 are positions in the VtingEditText styleable array, and clearing
            // defaults to on while the picker defaults to hidden. Without attributes none of this
            // runs, so mShowClear stays false and the buttons and label keep their layout
            // defaults.
            final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R
                    .styleable
                    .VtingEditText, 0, 0);
            mEditText.setHint(ta.getString(0));
            mShowClear = ta.getBoolean(2, true);
            String rightText=ta.getString(1);
            mRightBtn.setText(rightText);
            mRightBtn.setVisibility(TextUtils.isEmpty(rightText)?GONE:VISIBLE);
            mShowSelect = ta.getBoolean(3, false);
            mLeftBtn.setVisibility(mShowSelect ? VISIBLE : GONE);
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
                // The clear button is hidden when the field is empty and shown otherwise, but only
                // when clearing is enabled; otherwise its visibility is never touched.
                if (mShowClear) {
                    mClear.setVisibility(mEditText.getText().length() == 0 ? GONE : VISIBLE);
                }
            }
        });

        mRightBtn.setOnClickListener(v -> {
            if (mOnRightBtnClickListener != null) {
                mOnRightBtnClickListener.onClick(v);
            }
        });

        mLeftBtn.setOnClickListener(v -> {
            Context context1 = v.getContext();
            // The Activity is used when both hosts are set, and with neither set the tap does
            // nothing.
            if (mActivity != null) {
                mActivity.startActivityForResult(new Intent(context1, PickActivity.class), REQ);
            } else if (mFragment != null) {
                mFragment.startActivityForResult(new Intent(context1, PickActivity.class), REQ);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code or a non-OK result are ignored. Otherwise the
        // "country" extra is parsed and the label becomes its upper-cased locale followed by the
        // new code.
        if (requestCode == REQ && resultCode == Activity.RESULT_OK) {
            Country c = Country.fromJson(data.getStringExtra("country"));
            mCode = "+" + c.code;
            mLeftBtnText.setText(c.locale.toUpperCase() + mCode);
        }
    }

    @OnClick(R.id.clear)
    void OnClearClick() {
        // Setting empty text also hides the clear button through the watcher when clearing is
        // enabled, and focus returns so typing can continue.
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

    public void setOnRightBtnClickListener(OnRightBtnClickListener listener) {
        mOnRightBtnClickListener = listener;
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

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void setActivity(Activity a) {
        mActivity = a;
    }

    public String getCountryCode() {
        return mCode;
    }

}
