/*
 * Plain holder that Gson fills from an error body's msg field.
 */
package com.talvevio.vting.api.rx;

public class ErrorMsg {
    public String msg;
}
