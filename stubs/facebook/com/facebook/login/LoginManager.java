// Stand-in for Facebook login: signs in the one local account named by the system property facebook.account ("First|Last|email"), or cancels when it is unset.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;
    private boolean pending;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The behavior is ignored in this stub, unlike the Facebook SDK, which uses it to choose how
     * the login screen is shown.
     */
    public void setLoginBehavior(LoginBehavior loginBehavior) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (!pending) {
            pending = true;
            new Handler(Looper.getMainLooper()).post(this::finishLogIn);
        }
    }

    private void finishLogIn() {
        pending = false;
        String account = System.getProperty("facebook.account", "");
        if (account.isEmpty()) {
            callback.onCancel();
            return;
        }
        String[] parts = account.split("\\|");
        AccessToken accessToken = new AccessToken(parts[0], parts[1], parts[2]);
        AccessToken.setCurrentAccessToken(accessToken);
        callback.onSuccess(new LoginResult(accessToken));
        Profile.setCurrentProfile(new Profile(accessToken));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
