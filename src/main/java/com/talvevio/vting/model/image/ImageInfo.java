/*
 * Serializable holder for an image's source string plus its float width and height.
 */
package com.talvevio.vting.model.image;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    public String picSource;
    public float width;
    public float height;

}
