/*
 * Stand-in for LeanCloud ChatKit's cn.leancloud.chatkit.LCChatKitUser: a chat user's profile.
 */
package cn.leancloud.chatkit;

public class LCChatKitUser {

    private String userId;
    private String name;
    /**
     * This stub keeps avatarUrl but has no getter for it. ChatKit's class returns it from
     * getAvatarUrl.
     */
    private String avatarUrl;

    public LCChatKitUser() {
    }

    public LCChatKitUser(String userId, String name, String avatarUrl) {
        this.userId = userId;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return name;
    }
}
