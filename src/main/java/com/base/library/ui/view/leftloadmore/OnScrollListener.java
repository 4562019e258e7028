/*
 * Callback that is told of a scroll change and whether the scroll went up.
 */
package com.base.library.ui.view.leftloadmore;

public interface OnScrollListener {
	public void onScrollChange(boolean isUp);
}
