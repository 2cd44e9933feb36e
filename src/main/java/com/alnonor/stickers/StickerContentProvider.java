/*
 * Answers WhatsApp's sticker provider contract with MatrixCursors and file descriptors built on
 * demand. Every query and every file open lists the download folder again and parses each
 * contents.json again through readPacks, so nothing is cached, and a pack that was newly
 * downloaded or deleted shows up on the next call. findPack turns WhatsApp's identifier into the
 * folder that holds the files. openAssetFile opens a file only when the pack names it as its tray
 * or as one of its stickers. Routing relies on onCreate having registered the four URI patterns
 * first.
 */
package com.alnonor.stickers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alnonor.BuildConfig;
import com.alnonor.util.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the downloaded sticker packs to WhatsApp after it is asked to enable one: metadata of
 * all packs or of one, the stickers of a pack with their emojis, and the sticker and tray files.
 * Every pack downloaded into Utility.getStickerDownloadPath is offered. A pack lives in
 * <Stickers>/<kid>/contents.json with its files in <Stickers>/<kid>/<kid>/, while WhatsApp asks
 * by identifier, so each kid folder's contents.json is read to find the pack. Nothing can be
 * written through this provider.
 */
public class StickerContentProvider extends ContentProvider {

    /**
     * Codes the UriMatcher returns for the four patterns; NO_MATCH (-1) goes to the default
     * branches.
     */
    private static final int METADATA = 1;
    private static final int METADATA_SINGLE_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKERS_ASSET = 4;

    /**
     * Column order must match the value order in addMetadataRow, since MatrixCursor fills the
     * columns by position.
     */
    private static final String[] METADATA_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link",
            "ios_app_download_link", "sticker_pack_publisher_email", "sticker_pack_publisher_website",
            "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website",
            "image_data_version", "whatsapp_will_not_cache_stickers", "animated_sticker_pack"};
    /**
     * sticker_emoji holds all of a sticker's emojis joined by commas.
     */
    private static final String[] STICKER_COLUMNS = {"sticker_file_name", "sticker_emoji"};

    private final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        String authority = BuildConfig.CONTENT_PROVIDER_AUTHORITY;
        mUriMatcher.addURI(authority, "metadata", METADATA);
        mUriMatcher.addURI(authority, "metadata/*", METADATA_SINGLE_PACK);
        mUriMatcher.addURI(authority, "stickers/*", STICKERS);
        mUriMatcher.addURI(authority, "stickers_asset/*/*", STICKERS_ASSET);
        // Returning true reports a successful start; nothing is read from disk here.
        return true;
    }

    /**
     * Each downloaded pack keyed by the folder that holds its files (<Stickers>/<kid>/<kid>). A
     * folder whose contents.json is missing or unreadable is left out.
     */
    private Map<File, StickerPack> readPacks() {
        // LinkedHashMap keeps the order listFiles returns, and the file system does not fix that
        // order.
        Map<File, StickerPack> packs = new LinkedHashMap<>();
        File[] kidFolders = new File(Utility.getStickerDownloadPath(getContext())).listFiles();
        // listFiles gives null when the folder does not exist or cannot be listed.
        if (kidFolders == null) {
            return packs;
        }
        for (File kidFolder : kidFolders) {
            // Plain files in the download folder are listed too; they fail this check because no
            // contents.json sits under them.
            File contents = new File(kidFolder, "contents.json");
            if (!contents.isFile()) {
                continue;
            }
            try {
                for (StickerPack pack : ContentFileParser.parseStickerPacks(new FileInputStream(contents))) {
                    // Every pack of one contents.json gets the same key, so one pack per folder is
                    // kept: the last one read.
                    packs.put(new File(kidFolder, kidFolder.getName()), pack);
                }
            } catch (IOException | IllegalStateException e) {
                // A bad contents.json is logged and skipped, so the other packs are still offered.
                e.printStackTrace();
            }
        }
        return packs;
    }

    /**
     * The pack's entry from readPacks, or null when no downloaded pack has this identifier.
     */
    private Map.Entry<File, StickerPack> findPack(String identifier) {
        // Scans the whole folder again on each call; if two packs share an identifier, the first
        // in readPacks order is returned.
        for (Map.Entry<File, StickerPack> entry : readPacks().entrySet()) {
            // A pack without an identifier never matches, not even when the identifier asked for
            // is null.
            if (entry.getValue().identifier != null && entry.getValue().identifier.equals(identifier)) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        switch (mUriMatcher.match(uri)) {
            case METADATA:
                // One row per readable pack; an empty or missing download folder gives an empty
                // cursor, not null.
                MatrixCursor metadata = new MatrixCursor(METADATA_COLUMNS);
                for (StickerPack pack : readPacks().values()) {
                    addMetadataRow(metadata, pack);
                }
                return metadata;
            case METADATA_SINGLE_PACK:
                MatrixCursor singlePack = new MatrixCursor(METADATA_COLUMNS);
                // An unknown identifier gives an empty cursor rather than null.
                Map.Entry<File, StickerPack> entry = findPack(uri.getLastPathSegment());
                if (entry != null) {
                    addMetadataRow(singlePack, entry.getValue());
                }
                return singlePack;
            case STICKERS:
                MatrixCursor stickers = new MatrixCursor(STICKER_COLUMNS);
                Map.Entry<File, StickerPack> stickersEntry = findPack(uri.getLastPathSegment());
                if (stickersEntry != null) {
                    for (Sticker sticker : stickersEntry.getValue().getStickers()) {
                        // Example: emojis [a, b] become "a,b", and an empty list becomes an empty
                        // string.
                        stickers.addRow(new Object[]{sticker.fileName, TextUtils.join(",", sticker.emojis)});
                    }
                }
                return stickers;
            default:
                // URIs that match nothing, and stickers_asset URIs, return null here; those files
                // are served by openAssetFile.
                return null;
        }
    }

    private void addMetadataRow(MatrixCursor cursor, StickerPack pack) {
        // The two flags go into the cursor as 1 or 0 rather than as booleans.
        cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile,
                pack.androidPlayStoreLink, pack.iosAppStoreLink, pack.publisherEmail,
                pack.publisherWebsite, pack.privacyPolicyWebsite, pack.licenseAgreementWebsite,
                pack.imageDataVersion, pack.avoidCache ? 1 : 0, pack.animatedStickerPack ? 1 : 0});
    }

    /**
     * Opens stickers_asset/<identifier>/<file> read-only, where the file must be the pack's tray
     * or one of its stickers.
     */
    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        if (mUriMatcher.match(uri) != STICKERS_ASSET) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        // The matched pattern gives the segments [stickers_asset, identifier, file], so indexes 1
        // and 2 always exist.
        String fileName = segments.get(2);
        Map.Entry<File, StickerPack> entry = findPack(segments.get(1));
        // An unknown identifier, or a name the pack does not declare, throws FileNotFoundException
        // instead of returning null.
        if (entry == null || !isPackFile(entry.getValue(), fileName)) {
            throw new FileNotFoundException("No sticker file " + uri);
        }
        // The mode argument is not used, so the file is always opened read-only; a file that is
        // declared but missing on disk makes open throw FileNotFoundException.
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(entry.getKey(), fileName),
                ParcelFileDescriptor.MODE_READ_ONLY);
        // Offset 0 with UNKNOWN_LENGTH lets the reader take the file from its start to its end.
        return new AssetFileDescriptor(descriptor, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    private boolean isPackFile(StickerPack pack, String fileName) {
        // The match is exact and case-sensitive; a null tray name never matches, because
        // equals(null) returns false.
        if (fileName.equals(pack.trayImageFile)) {
            return true;
        }
        for (Sticker sticker : pack.getStickers()) {
            if (fileName.equals(sticker.fileName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        String authority = BuildConfig.CONTENT_PROVIDER_AUTHORITY;
        switch (mUriMatcher.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + authority + ".metadata";
            case METADATA_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + authority + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + authority + ".stickers";
            case STICKERS_ASSET:
                // Only a name ending in .png gives image/png; every other name is reported as
                // image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // All three write methods throw, so this provider can only be read.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
