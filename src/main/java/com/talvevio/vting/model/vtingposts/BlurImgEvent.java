/*
 * Event object carrying a single image URL as its payload.
 */
package com.talvevio.vting.model.vtingposts;

public class BlurImgEvent {
    public String url;

    public BlurImgEvent(String url){
        this.url=url;
    }
}
