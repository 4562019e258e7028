/*
 * Stand-in for LeanCloud ChatKit's cn.leancloud.chatkit.LCChatProfileProvider, which the app
 * implements: ChatKit's screens ask it for the profiles of the client ids they show.
 */
package cn.leancloud.chatkit;

import java.util.List;

public interface LCChatProfileProvider {

    void fetchProfiles(List<String> userIdList, LCChatProfilesCallBack profilesCallBack);
}
