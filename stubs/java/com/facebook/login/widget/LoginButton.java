package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for Facebook's login button, no network. A click signs in the account held as JSON
 * (id, name, email, gender, birthday) in the system property "mscore.facebook.account" and
 * answers onSuccess; with the property unset it answers onCancel.
 */
public class LoginButton extends Button {
    public static final String ACCOUNT_PROPERTY = "mscore.facebook.account";

    private List<String> readPermissions;
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Facebook");
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = permissions;
    }

    /**
     * callbackManager is ignored: answers come straight from performClick, not through
     * onActivityResult as in the SDK.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        String json = System.getProperty(ACCOUNT_PROPERTY);
        Log.i("LoginButton", "login " + readPermissions);
        if (json == null) {
            callback.onCancel();
            return true;
        }
        try {
            JSONObject account = new JSONObject(json);
            callback.onSuccess(new LoginResult(new AccessToken("local-" + account.optString("id"), account)));
        } catch (JSONException e) {
            callback.onError(new FacebookException(e.getMessage()));
        }
        return true;
    }
}
