/*
 * Stand-in for cn.leancloud.chatkit.event.LCIMGroupJoinedEvent of the app's LeanCloud ChatKit fork.
 * Carries no data; its type alone is the signal.
 */
package cn.leancloud.chatkit.event;

public class LCIMGroupJoinedEvent {

}
