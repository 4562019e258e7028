package com.base.library;

import android.app.Application;

import com.base.library.model.Constant;
import com.base.library.utils.SharePreferenceUtils;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.Locale;

/**
 * Application of the base library. Subclasses must call super.onCreate() first, since
 * getAppContext() returns null until then.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // The screens' SimpleDraweeViews and CommonMethods' loaders need Fresco.
        Fresco.initialize(this);
    }

    public static BaseApplication getAppContext() {
        return sInstance;
    }

    /**
     * "zh" or "en": the language chosen in the settings (the Constant.Share.language preference),
     * or, while none was chosen, "zh" on a Chinese system and "en" on any other.
     */
    public String getLanguage() {
        String language = SharePreferenceUtils.getPrefString(this, Constant.Share.language, null);
        if (language != null) {
            return language;
        }
        return "zh".equals(Locale.getDefault().getLanguage()) ? "zh" : "en";
    }
}
