/*
 * Serializable voice clip record filled by Gson. hideText decides whether
 * PostsModel.getShareContent uses the text.
 */
package com.talvevio.vting.model.posts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoiceModel implements Serializable {

    public String url;
    public String text;
    /**
     * Filled from the JSON key ms.
     */
    @SerializedName("ms")
    public long milliseconds;
    public boolean hideText;
    public List<Integer> waveSamples;

    @Override
    public String toString() {
        // waveSamples is left out of this text.
        return "VoiceModel{" +
                "url='" + url + '\'' +
                ", text='" + text + '\'' +
                ", milliseconds=" + milliseconds +
                ", hideText=" + hideText +
                '}';
    }
}
