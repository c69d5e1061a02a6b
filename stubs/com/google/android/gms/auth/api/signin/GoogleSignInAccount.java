/*
 * Stand-in for Google Sign-In's account: a stable id made from the device account's e-mail, and the name before
 * the '@'.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getId() {
        return String.valueOf(email.hashCode() & 0x7fffffffL);
    }

    public String getDisplayName() {
        return email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@'));
    }
}
