/*
 * Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount: the
 * signed-in Google user (see internal.SignInHubActivity).
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {

    private final String id;
    private final String displayName;
    private final Uri photoUrl;

    GoogleSignInAccount(String id, String displayName, Uri photoUrl) {
        this.id = id;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Null: the options did not ask for an ID token.
     */
    public String getIdToken() {
        return null;
    }

    /**
     * Null when the account has no photo.
     */
    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
