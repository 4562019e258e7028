/*
 * Stand-in for cn.leancloud.chatkit.event.LCIMUnreadMsgEvent of the app's LeanCloud ChatKit fork:
 * the number of unread messages changed.
 */
package cn.leancloud.chatkit.event;

public class LCIMUnreadMsgEvent {

    public final int count;

    public LCIMUnreadMsgEvent(int count) {
        this.count = count;
    }
}
