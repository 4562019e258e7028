/*
 * Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInResult.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {

    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        // Unlike Play services, where success comes from the result's Status, success here only
        // means an account is present.
        return account != null;
    }

    /**
     * Null unless isSuccess.
     */
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
