// Stand-in for a Google account: the local account named by the system property google.account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String givenName;
    private final String familyName;
    private final String email;

    GoogleSignInAccount(String givenName, String familyName, String email) {
        this.givenName = givenName;
        this.familyName = familyName;
        this.email = email;
    }

    /**
     * Made from the email hash here; Google sign-in returns the account's Google ID.
     */
    public String getId() {
        return String.valueOf(email.hashCode() & Integer.MAX_VALUE);
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getDisplayName() {
        return givenName + " " + familyName;
    }
}
