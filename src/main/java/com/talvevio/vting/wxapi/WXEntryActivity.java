/*
 * Inherits all behaviour from WXCallbackActivity unchanged and declares no members of its own.
 */
package com.talvevio.vting.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
