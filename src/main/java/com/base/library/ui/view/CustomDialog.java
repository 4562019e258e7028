/*
 * Builder collects a message, button texts and listeners, and create() builds the whole dialog in
 * code: a rounded white column with the message, a one-pixel divider and a row of up to two
 * buttons, negative first. The builder holds only the latest value from each setter. create() can
 * be called more than once, each time building a fresh dialog from those values. Texts are
 * resolved from resource ids when each setter runs, using the builder's context.
 */
package com.base.library.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.ui.view.htextview.util.DisplayUtils;

/**
 * Confirm dialog: a message above a negative and a positive button. A button without a listener
 * just closes the dialog; a listener closes it itself when it wants to.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private static final int TEXT_COLOR = 0xFF212121;
        private static final int DIVIDER_COLOR = 0xFFE0E0E0;
        private static final int POSITIVE_COLOR = 0xFF1E88E5;

        private final Context mContext;
        /**
         * Null until setMessage runs, which leaves the message view empty but still padded.
         */
        private CharSequence mMessage;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(int resId) {
            mMessage = mContext.getText(resId);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // Calling a setter again replaces both the text and the listener; a null listener
            // makes the button just dismiss.
            mPositiveText = mContext.getText(textId);
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            mNegativeText = mContext.getText(textId);
            mNegativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(mContext);
            // Must come before setContentView, because a window feature requested after content is
            // added throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            int dp16 = DisplayUtils.dp2px(mContext, 16);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            // The rounded corners show only because the window background is made transparent near
            // the end of create.
            background.setCornerRadius(DisplayUtils.dp2px(mContext, 8));
            root.setBackground(background);

            TextView message = new TextView(mContext);
            message.setText(mMessage);
            message.setTextColor(TEXT_COLOR);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            message.setGravity(Gravity.CENTER);
            // Padding above and below (32dp) is twice the padding at the sides (16dp).
            message.setPadding(dp16, dp16 * 2, dp16, dp16 * 2);
            root.addView(message, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            View divider = new View(mContext);
            divider.setBackgroundColor(DIVIDER_COLOR);
            root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            int buttonHeight = DisplayUtils.dp2px(mContext, 48);
            if (mNegativeText != null) {
                // Zero width with weight 1 makes the buttons that are present share the row
                // equally; when only one text is set, that button takes the full row.
                buttons.addView(createButton(dialog, mNegativeText, TEXT_COLOR, mNegativeListener,
                        DialogInterface.BUTTON_NEGATIVE), new LinearLayout.LayoutParams(0, buttonHeight, 1f));
            }
            // The one-pixel vertical line appears only between two buttons.
            if (mNegativeText != null && mPositiveText != null) {
                View line = new View(mContext);
                line.setBackgroundColor(DIVIDER_COLOR);
                buttons.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (mPositiveText != null) {
                buttons.addView(createButton(dialog, mPositiveText, POSITIVE_COLOR, mPositiveListener,
                        DialogInterface.BUTTON_POSITIVE), new LinearLayout.LayoutParams(0, buttonHeight, 1f));
            }
            // With neither button text set, the row is empty and wraps to no height.
            root.addView(buttons, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The content width is four fifths of the screen width, so a screen 1080 px wide gives
            // 864 px; the height wraps the column.
            dialog.setContentView(root, new ViewGroup.LayoutParams(
                    mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return dialog;
        }

        /**
         * which is passed to the listener as DialogInterface.BUTTON_NEGATIVE or BUTTON_POSITIVE,
         * so one listener can serve both buttons.
         */
        private TextView createButton(final CustomDialog dialog, CharSequence text, int color,
                                      final DialogInterface.OnClickListener listener, final int which) {
            TextView button = new TextView(mContext);
            button.setText(text);
            button.setTextColor(color);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
            return button;
        }
    }
}
