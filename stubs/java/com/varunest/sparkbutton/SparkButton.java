// Stand-in for SparkButton (com.varunest:sparkbutton, not served by any registry): an icon that shows its
// active or inactive image as it is checked or not, and plays a short bounce. The images come from the
// layout attributes sparkbutton_activeImage and sparkbutton_inactiveImage (references, read by name; the
// app's res/values must declare them to use them); without them, the platform's star on and off images.
// Clicks are the host's: it sets the checked state.
package com.varunest.sparkbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SparkButton extends ImageView {

    private int mActiveImage = android.R.drawable.btn_star_big_on;
    private int mInactiveImage = android.R.drawable.btn_star_big_off;
    private boolean mChecked;

    public SparkButton(Context context) {
        super(context);
        showImage();
    }

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("sparkbutton_activeImage".equals(attrs.getAttributeName(i))) {
                mActiveImage = attrs.getAttributeResourceValue(i, mActiveImage);
            } else if ("sparkbutton_inactiveImage".equals(attrs.getAttributeName(i))) {
                mInactiveImage = attrs.getAttributeResourceValue(i, mInactiveImage);
            }
        }
        showImage();
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        showImage();
    }

    public void playAnimation() {
        animate().cancel();
        setScaleX(0.6f);
        setScaleY(0.6f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }

    private void showImage() {
        setImageResource(mChecked ? mActiveImage : mInactiveImage);
    }
}
