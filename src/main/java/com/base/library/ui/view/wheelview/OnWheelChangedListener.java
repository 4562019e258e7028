package com.base.library.ui.view.wheelview;

/**
 * Told each time the current item of a WheelView changes, while it turns too.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
