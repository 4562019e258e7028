/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.feedback.FeedbackAgent. Its feedback thread
 * lives on LeanCloud's servers, which can't be reached here, so there is no thread to open.
 */
package com.avos.avoscloud.feedback;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void startDefaultThreadActivity() {
    }
}
