/*
 * Serializable wrapper that carries a list of ImageModel entries as one object.
 */
package com.talvevio.vting.model.image;

import com.talvevio.vting.model.posts.ImageModel;

import java.io.Serializable;
import java.util.List;

public class ImagesParams implements Serializable {

    public List<ImageModel> list;

}
