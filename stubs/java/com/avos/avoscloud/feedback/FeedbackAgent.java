/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.feedback.FeedbackAgent. Its feedback thread
 * lives on LeanCloud's servers, which can't be reached here; it opens the stand-in's own thread
 * screen (FeedbackThreadActivity) instead.
 */
package com.avos.avoscloud.feedback;

import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {

    private final Context mContext;

    public FeedbackAgent(Context context) {
        mContext = context;
    }

    public void startDefaultThreadActivity() {
        mContext.startActivity(new Intent(mContext, FeedbackThreadActivity.class));
    }
}
