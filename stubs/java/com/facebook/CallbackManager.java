package com.facebook;

import android.content.Intent;

/**
 * Plain stand-in for Facebook's login SDK (com.facebook), a sign-in service that is not rebuilt here: only
 * the members the app calls. The stand-in's sign-in dialog answers the login button's callback itself,
 * so no activity result is ever its own.
 */
public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
