/*
 * Serializable pairing of a numeric sex code with its display name.
 */
package com.base.library.model;

import java.io.Serializable;

public class SexModel implements Serializable {
    /** 1 male, 2 female. */
    public int sexCode;
    public String sexName;
}
