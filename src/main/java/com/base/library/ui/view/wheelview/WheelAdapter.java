package com.base.library.ui.view.wheelview;

/**
 * Items of a WheelView.
 */
public interface WheelAdapter {

    int getItemsCount();

    /**
     * Text of the item at index, or null when there is none.
     */
    String getItem(int index);

    /**
     * Longest item text, in characters.
     */
    int getMaximumLength();
}
