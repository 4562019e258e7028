/*
 * Serializable tag record with an id, a count and two timestamp strings.
 */
package com.talvevio.vting.model.posts;

import java.io.Serializable;

public class TagModel implements Serializable {

    public int id;
    public String tag;
    public int count;
    public String createdAt;
    public String updatedAt;
}
