package com.facebook.login.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Plain stand-in for Facebook's login SDK (com.facebook), a sign-in service that is not rebuilt here: only
 * the members the app calls. A tap shows a plain sign-in dialog (first name, last name, email) in place
 * of Facebook's sign-in: OK makes a new token for that account (its id derived from the email), makes it
 * current and tells the registered callback; Cancel tells it the login was cancelled.
 */
public class LoginButton extends Button {

    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    /**
     * Permissions are ignored in this stub, unlike the Facebook SDK, where they set what the login
     * asks the user to grant.
     */
    public void setReadPermissions(String... permissions) {
    }

    /**
     * The callback manager is ignored here, unlike the Facebook SDK, where registering ties the
     * callback to the manager so that results reach it through onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void signIn() {
        final LinearLayout form = new LinearLayout(getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        final String[] keys = {"first_name", "last_name", "email"};
        for (String hint : new String[] {"First name", "Last name", "Email"}) {
            EditText field = new EditText(getContext());
            field.setHint(hint);
            form.addView(field);
        }
        new AlertDialog.Builder(getContext()).setTitle("Sign in").setView(form)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> account = new HashMap<>();
                        for (int i = 0; i < keys.length; i++) {
                            account.put(keys[i], ((EditText) form.getChildAt(i)).getText().toString());
                        }
                        account.put("id", String.valueOf(account.get("email").toLowerCase().hashCode() & Integer.MAX_VALUE));
                        AccessToken token = new AccessToken(UUID.randomUUID().toString(), account);
                        AccessToken.setCurrentAccessToken(token);
                        if (callback != null) {
                            callback.onSuccess(new LoginResult(token));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                }).show();
    }
}
