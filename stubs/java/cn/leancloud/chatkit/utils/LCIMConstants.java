/*
 * Stand-in for LeanCloud ChatKit's cn.leancloud.chatkit.utils.LCIMConstants: Intent actions and
 * extra keys.
 */
package cn.leancloud.chatkit.utils;

public class LCIMConstants {

    private static final String PREFIX = "cn.leancloud.chatkit.";

    public static final String CONVERSATION_ID = PREFIX + "conversation_id";
    /**
     * Opens the conversation named by CONVERSATION_ID; the app's chat screen answers it.
     */
    public static final String CONVERSATION_ITEM_CLICK_ACTION = PREFIX + "conversation_item_click_action";
    public static final String IMAGE_LOCAL_PATH = PREFIX + "image_local_path";
    public static final String IMAGE_URL = PREFIX + "image_url";
}
