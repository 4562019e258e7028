/*
 * Plain public-field holder for one media asset, plus string keys for passing an asset's values
 * between screens.
 */
package com.talvevio.vting.model.assets;

import java.util.List;

public class Asset {

    public int id;
    public String cover;
    public String name;
    public String url;
    public int assetCategoryId;
    public long ms;
    public String filePath;
    public List<Integer> waveSamples;

    /**
     * Key names only; nothing in this class reads or writes them, so senders and receivers must
     * use the same constant.
     */
    public static final String INTENT_NAME = "asset_intent_name";
    public static final String INTENT_FILE_PATH = "asset_intent_path";
    public static final String INTENT_FILE_MS = "asset_intent_ms";
    public static final String INTENT_FILE_SAMPLE = "asset_intent_sample";
}
