/*
 * Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult. The stand-in
 * GoogleApiClient needs no server and never fails to connect, so none is made.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    private ConnectionResult() {
    }

    public String getErrorMessage() {
        return null;
    }
}
