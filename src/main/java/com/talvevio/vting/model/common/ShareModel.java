package com.talvevio.vting.model.common;

/**
 * Plain holder for the four text values used to share content.
 */
public class ShareModel {
    public String title;
    public String thumbnail;
    public String content;
    public String linkUrl;
}
