/*
 * Stand-in for cn.leancloud.chatkit.event.LCIMKickedEvent of the app's LeanCloud ChatKit fork: the
 * current user was removed from a conversation. Carries no data; its type alone is the signal.
 */
package cn.leancloud.chatkit.event;

public class LCIMKickedEvent {

}
