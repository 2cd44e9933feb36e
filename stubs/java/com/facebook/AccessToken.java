package com.facebook;

import java.util.Map;

/**
 * Plain stand-in for Facebook's login SDK (com.facebook), a sign-in service that is not rebuilt here: only
 * the members the app calls. The token of the account signed in through the stand-in's sign-in dialog;
 * it carries that account as entered and lasts while the process runs.
 */
public class AccessToken {

    private static AccessToken current;
    private final String token;
    final Map<String, String> account;

    public AccessToken(String token, Map<String, String> account) {
        this.token = token;
        this.account = account;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }
}
