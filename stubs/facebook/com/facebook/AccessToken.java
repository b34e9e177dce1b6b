// Stand-in for the Facebook SDK's access token: the signed-in local account (system property facebook.account).
package com.facebook;

public final class AccessToken {

    private static AccessToken current;

    final String userId;
    final String firstName;
    final String lastName;
    final String email;

    public AccessToken(String firstName, String lastName, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        userId = String.valueOf(email.hashCode() & Integer.MAX_VALUE);
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    /**
     * Unlike the SDK's expiry-date check, any token but the current one counts as expired.
     */
    public boolean isExpired() {
        return this != current;
    }
}
