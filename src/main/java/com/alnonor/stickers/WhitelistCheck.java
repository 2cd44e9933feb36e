/*
 * Asks each listed app package in turn whether it already holds the pack with the given
 * identifier, and returns true as soon as one says yes. isWhitelisted builds each provider
 * authority from the package name and passes it to isWhitelistedIn. That method returns false for
 * an app that is not installed before it makes any query.
 */
package com.alnonor.stickers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.alnonor.BuildConfig;

/**
 * Asks WhatsApp, and WhatsApp Business, whether it already holds one of our packs. Each app that
 * is installed answers through its whitelist-check provider, whose "result" column is 1 for a
 * pack it has. With neither app there, no pack counts as added.
 */
class WhitelistCheck {

    /**
     * Checked in this order; the second package is asked only when the first is absent or answers
     * no.
     */
    private static final String[] WHATSAPP_PACKAGES = {"com.whatsapp", "com.whatsapp.w4b"};

    static boolean isWhitelisted(Context context, String identifier) {
        for (String whatsAppPackage : WHATSAPP_PACKAGES) {
            if (isWhitelistedIn(context, whatsAppPackage + ".provider.sticker_whitelist_check", identifier)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isWhitelistedIn(Context context, String authority, String identifier) {
        // Not resolvable when the app is not installed.
        if (context.getPackageManager().resolveContentProvider(authority, 0) == null) {
            return false;
        }
        // The path and both query parameters form the question; the authority parameter names this
        // app's own sticker provider from BuildConfig.
        Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY)
                .appendQueryParameter("identifier", identifier)
                .build();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // A null or empty cursor counts as not added; getColumnIndexOrThrow throws if the
            // answer has no result column, and nothing here catches that.
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        }
    }
}
