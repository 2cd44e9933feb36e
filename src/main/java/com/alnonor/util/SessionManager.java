/*
 * A single process-wide instance, created on the first getInstance from the application context so
 * that it holds no activity, wraps a private SharedPreferences file. The typed getters and setters
 * pass straight through to it. getObject and putObject turn objects to and from JSON strings with
 * one shared Gson. Writes use apply, so they reach memory at once and disk later.
 */
package com.alnonor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnonor.model.ListStickerPackIdentifier;
import com.google.gson.Gson;

/**
 * The app's settings and small saved objects, kept in one SharedPreferences file. Unset keys read
 * as null, false or 0; objects are kept as JSON. APP_GIF_PLAY_STATUS starts as "PLAY", since
 * its readers compare it without a null check.
 */
public class SessionManager {
    private static final String PREFERENCES_NAME = "alnonor_session";
    private static final String KEY_STICKER_PACK_IDENTIFIERS = "KEY_STICKER_PACK_IDENTIFIERS";
    /**
     * Created lazily under getInstance's lock; later calls ignore their context argument.
     */
    private static SessionManager mSessionManager;

    private SharedPreferences mPreferences;
    private Gson mGson = new Gson();

    private SessionManager(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Checked with contains, so a value that is already stored is never overwritten at start.
        if (!mPreferences.contains("APP_GIF_PLAY_STATUS")) {
            putString("APP_GIF_PLAY_STATUS", Constants.PLAY);
        }
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (mSessionManager == null) {
            mSessionManager = new SessionManager(context.getApplicationContext());
        }
        return mSessionManager;
    }

    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Null when the key is unset or was stored as null.
     */
    public <T> T getObject(String key, Class<T> objectClass) {
        // getString returns null for an unset key, and Gson turns both a null string and a stored
        // JSON null into null.
        return mGson.fromJson(getString(key), objectClass);
    }

    public void putObject(String key, Object object) {
        putString(key, mGson.toJson(object));
    }

    public void removeKey(String key) {
        mPreferences.edit().remove(key).apply();
    }

    /**
     * Adds the identifier of a downloaded sticker pack to the stored list, once.
     */
    public void putStickerInfoInSessionManager(String identifier) {
        // The whole list is read, extended and stored again as one JSON string; a missing key
        // starts a fresh list.
        ListStickerPackIdentifier listIdentifier = getObject(KEY_STICKER_PACK_IDENTIFIERS, ListStickerPackIdentifier.class);
        if (listIdentifier == null) {
            listIdentifier = new ListStickerPackIdentifier();
        }
        listIdentifier.addIdentifierName(identifier);
        putObject(KEY_STICKER_PACK_IDENTIFIERS, listIdentifier);
    }
}
