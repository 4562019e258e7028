/*
 * Stand-in for cn.leancloud.chatkit.event.LCIMIMScrollTopEvent of the app's LeanCloud ChatKit fork.
 * Carries no data; its type alone is the signal.
 */
package cn.leancloud.chatkit.event;

public class LCIMIMScrollTopEvent {

}
