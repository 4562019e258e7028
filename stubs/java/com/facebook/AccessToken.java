/*
 * Stand-in for Facebook SDK's com.facebook.AccessToken: what login.LoginManager's sign-in gives.
 * It also carries the user's name, from which GraphRequest answers "me".
 */
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {

    private static AccessToken current;

    private final String token;
    private final String userId;
    private final String userName;
    private final Set<String> permissions;

    public AccessToken(String token, String userId, String userName, Collection<String> permissions) {
        this.token = token;
        this.userId = userId;
        this.userName = userName;
        // Null permissions throw here; the SDK takes an empty set.
        this.permissions = Collections.unmodifiableSet(new HashSet<>(permissions));
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Memory only; the SDK also saves it to disk.
     */
    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    String getUserName() {
        return userName;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    @Override
    public String toString() {
        return "{AccessToken token:" + token + " permissions:" + permissions + "}";
    }
}
