/*
 * Display entry pairing a name and tag with two resource ids, plus a mutable selected flag that
 * starts false.
 */
package com.talvevio.vting.model.user;

public class DNAModel {
    public String name;
    public String tag;
    public int resId;
    public int thumbResId;

    public boolean selected;

    public DNAModel(String name, String tag, int resId, int thumbResId) {
        this.name = name;
        this.tag = tag;
        this.resId = resId;
        this.thumbResId = thumbResId;
    }

}
