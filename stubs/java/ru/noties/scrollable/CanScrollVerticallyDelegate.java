// Stand-in for ru.noties:scrollable's CanScrollVerticallyDelegate (not served by any registry).
package ru.noties.scrollable;

public interface CanScrollVerticallyDelegate {

    boolean canScrollVertically(int direction);
}
