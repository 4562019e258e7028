// Stand-in for CountryPicker's Country (com.sahooz.library, served only from jitpack): a country with its
// calling code, passed between screens as JSON.
package com.sahooz.library;

import org.json.JSONException;
import org.json.JSONObject;

public class Country {
    public int code;
    public String name;
    public String locale;

    public Country(int code, String name, String locale) {
        this.code = code;
        this.name = name;
        this.locale = locale;
    }

    public String toJson() {
        try {
            return new JSONObject().put("code", code).put("name", name).put("locale", locale).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null for a null or malformed string.
     */
    public static Country fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            return new Country(object.optInt("code"), object.optString("name"), object.optString("locale"));
        } catch (JSONException e) {
            return null;
        }
    }
}
