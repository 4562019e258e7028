/*
 * Maps an interest tag to its icon and to its display label. Each method compares the tag in turn
 * with key strings read from the app's resources through the application instance. Both methods
 * check the same eight keys in the same order. As a result, a tag that gets an icon also gets a
 * label, and an unknown tag gets neither.
 */
package com.talvevio.vting.ui.users.me.utils;

import android.content.Context;

import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;

public class DNAUtil {
    /**
     * The tag must be non-null, because equals is called on it. The first key that matches decides
     * the result.
     */
    public static int getIconResByTag(String tag) {
        Context context = VTApplication.getInstance();
        // This branch reads the key through getResources().getString, and the others use
        // context.getString. Both calls return the same string resource.
        if (tag.equals(context.getResources().getString(R.string.mine_setting_dna_key_car))) {
            return R.drawable.ic_dna_car;
        } else if (tag.equals(context.getString(R.string.mine_setting_dna_key_digital))) {
            return R.drawable.ic_dna_digital;
        } else if (tag.equals(context.getString(R.string.mine_setting_dna_key_book))) {
            return R.drawable.ic_dna_reading;
        } else if (tag.equals(context.getString(R.string.mine_setting_dna_key_music))) {
            return R.drawable.ic_dna_music;
        } else if (tag.equals(context.getString(R.string.mine_setting_dna_key_basketball))) {
            return R.drawable.ic_dna_basketball;
        } else if (tag.equals(context.getString(R.string.mine_setting_dna_key_game))) {
            return R.drawable.ic_dna_game;
        } else if (tag.equals(context.getString(R.string.mine_setting_dna_key_sport))) {
            return R.drawable.ic_dna_sporting;
        } else if (tag.equals(context.getString(R.string.mine_setting_dna_key_other))) {
            return R.drawable.ic_dna_another;
        } else {
            // 0 is never a valid Android resource id, so callers can test the result against 0 to
            // detect an unknown tag.
            return 0;
        }
    }

    /**
     * The key order matches getIconResByTag. Note that the book key yields the read label.
     */
    public static String getStringByTag(String tag) {
        Context context = VTApplication.getInstance();
        if (tag.equals(context.getString(R.string.mine_setting_dna_key_car))) {
            return context.getString(R.string.mine_setting_dna_car);
        } else if (tag.equals(context.getString(R.string.mine_setting_dna_key_digital))) {
            return context.getString(R.string.mine_setting_dna_digital);
        } else if (tag.equals(context.getString(R.string.mine_setting_dna_key_book))) {
            return context.getString(R.string.mine_setting_dna_read);
        } else if (tag.equals(context.getString(R.string.mine_setting_dna_key_music))) {
            return context.getString(R.string.mine_setting_dna_music);
        } else if (tag.equals(context.getString(R.string.mine_setting_dna_key_basketball))) {
            return context.getString(R.string.mine_setting_dna_basketball);
        } else if (tag.equals(context.getString(R.string.mine_setting_dna_key_game))) {
            return context.getString(R.string.mine_setting_dna_game);
        } else if (tag.equals(context.getString(R.string.mine_setting_dna_key_sport))) {
            return context.getString(R.string.mine_setting_dna_sport);
        } else if (tag.equals(context.getString(R.string.mine_setting_dna_key_other))) {
            return context.getString(R.string.mine_setting_dna_other);
        } else {
            // An unknown tag yields an empty string rather than null, so callers can display the
            // result without a null check.
            return "";
        }
    }
}
