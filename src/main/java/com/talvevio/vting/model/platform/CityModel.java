/*
 * Picks one display name for a location. It checks the most specific non-empty field first and
 * uses the field set that matches the app's language.
 */
package com.talvevio.vting.model.platform;

import android.text.TextUtils;

import com.base.library.BaseApplication;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;

public class CityModel {

    public String city;
    public String state;
    public String country;
    public String cityZh;
    public String stateZh;
    public String countryZh;
    public String countryCode;

    /**
     * Checks city, then state, then country, using the Zh fields when the language is "zh" and the
     * plain ones otherwise. If all three are null or empty, it returns the unknown-city string
     * resource. Example: empty city with a set state returns state.
     */
    public String getLocation() {
        if (!BaseApplication.getAppContext().getLanguage().equals("zh")) {
            if (!TextUtils.isEmpty(this.city)) return this.city;
            if (!TextUtils.isEmpty(this.state)) return this.state;
            if (!TextUtils.isEmpty(this.country)) return this.country;
        } else {
            if (!TextUtils.isEmpty(this.cityZh)) return this.cityZh;
            if (!TextUtils.isEmpty(this.stateZh)) return this.stateZh;
            if (!TextUtils.isEmpty(this.countryZh)) return this.countryZh;
        }

        return VTApplication.getInstance().getResources().getString(R.string.mine_city_unknown);
    }
}
