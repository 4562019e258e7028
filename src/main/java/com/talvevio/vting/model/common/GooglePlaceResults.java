package com.talvevio.vting.model.common;

/**
 * Generic envelope pairing a status string with a results payload of type T.
 */
public class GooglePlaceResults<T> {
    public String status;
    public T results;
}
