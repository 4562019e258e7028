/*
 * Opens a search screen whose content comes entirely from the activity_search layout, with its
 * title taken from string resources.
 */
package com.talvevio.vting.ui.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.base.library.ui.activity.BaseFragmentActivity;
import com.talvevio.vting.R;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseFragmentActivity {

    /**
     * Starts this activity from the given one with no extras and no transition options.
     */
    public static void startSearchActivity(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.im_conversation_search_title);
    }
}
