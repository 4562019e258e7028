// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by any registry): where a
// title and its content sit in the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;
}
