// Stand-in for ru.noties:scrollable's OnFlingOverListener (not served by any registry).
package ru.noties.scrollable;

public interface OnFlingOverListener {

    void onFlingOver(int y, long duration);
}
