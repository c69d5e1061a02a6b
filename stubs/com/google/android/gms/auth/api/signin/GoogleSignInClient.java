/*
 * Stand-in for Google Sign-In's client: signs in the Google account the device holds (AccountManager, type
 * com.google); with none, the sign-in fails with SIGN_IN_REQUIRED (status 4).
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        return accounts.length == 0 ? Tasks.forException(new ApiException(4, "SIGN_IN_REQUIRED"))
                : Tasks.forResult(new GoogleSignInAccount(accounts[0].name));
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
