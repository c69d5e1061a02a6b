/*
 * Stand-in for the Facebook SDK's LoginManager: retrieveLoginStatus logs in the Facebook account the device's
 * Facebook app holds (AccountManager, type com.facebook.auth.login); with none, onFailure (no logged-in account).
 */
package com.facebook.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.LoginStatusCallback;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void retrieveLoginStatus(Context context, LoginStatusCallback callback) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.facebook.auth.login");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accounts.length == 0) {
                callback.onFailure();
            } else {
                callback.onCompleted(new AccessToken(String.valueOf(accounts[0].name.hashCode() & 0x7fffffffL)));
            }
        });
    }
}
