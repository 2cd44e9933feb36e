/*
 * Streams contents.json in one pass with Android's JsonReader, building a StickerPack or Sticker
 * as each JSON object appears. The top-level store links may come before or after sticker_packs,
 * so they are held in locals and copied onto every pack only after the whole object is read.
 * readPack and readSticker each consume exactly one JSON object and leave the reader just past its
 * closing brace, which lets the array loops call them again and again. StickerContentProvider
 * calls parseStickerPacks once for every downloaded pack folder.
 */
package com.alnonor.stickers;

import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a pack's contents.json: android_play_store_link, ios_app_store_link and sticker_packs,
 * each pack with its fields and its stickers (image_file, emojis). Unknown keys are skipped.
 */
class ContentFileParser {

    /**
     * Closes the stream. Malformed JSON throws IOException; a value of the wrong type, such as a
     * null where a string belongs, throws IllegalStateException.
     */
    static List<StickerPack> parseStickerPacks(InputStream inputStream) throws IOException, IllegalStateException {
        // try-with-resources closes the reader, and with it the stream, on return or throw, so
        // callers pass a fresh stream and never close it themselves; the text is decoded as UTF-8
        // rather than in the platform default.
        try (JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"))) {
            List<StickerPack> packs = new ArrayList<>();
            String androidPlayStoreLink = null;
            String iosAppStoreLink = null;
            // The top level must be an object; an array or a bare value there throws
            // IllegalStateException.
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                if (key.equals("android_play_store_link")) {
                    androidPlayStoreLink = reader.nextString();
                } else if (key.equals("ios_app_store_link")) {
                    iosAppStoreLink = reader.nextString();
                } else if (key.equals("sticker_packs")) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Packs keep the order they have in the array.
                        packs.add(readPack(reader));
                    }
                    reader.endArray();
                } else {
                    // skipValue consumes a whole nested value, so an unknown object or array
                    // leaves the reader in line for the next key.
                    reader.skipValue();
                }
            }
            reader.endObject();
            // Every pack gets the same two links; a link absent from the file stays null on each
            // pack.
            for (StickerPack pack : packs) {
                pack.androidPlayStoreLink = androidPlayStoreLink;
                pack.iosAppStoreLink = iosAppStoreLink;
            }
            return packs;
        }
    }

    private static StickerPack readPack(JsonReader reader) throws IOException {
        StickerPack pack = new StickerPack();
        // Starts empty, so a pack with no stickers key still has a non-null list.
        pack.stickers = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            if (key.equals("identifier")) {
                // A repeated key overwrites the earlier value, while repeated stickers arrays
                // append to the same list.
                pack.identifier = reader.nextString();
            } else if (key.equals("name")) {
                pack.name = reader.nextString();
            } else if (key.equals("publisher")) {
                pack.publisher = reader.nextString();
            } else if (key.equals("tray_image_file")) {
                pack.trayImageFile = reader.nextString();
            } else if (key.equals("publisher_email")) {
                pack.publisherEmail = reader.nextString();
            } else if (key.equals("publisher_website")) {
                pack.publisherWebsite = reader.nextString();
            } else if (key.equals("privacy_policy_website")) {
                pack.privacyPolicyWebsite = reader.nextString();
            } else if (key.equals("license_agreement_website")) {
                pack.licenseAgreementWebsite = reader.nextString();
            } else if (key.equals("image_data_version")) {
                // nextString also accepts a JSON number and returns its text, so a numeric version
                // is read as well.
                pack.imageDataVersion = reader.nextString();
            } else if (key.equals("avoid_cache")) {
                // nextBoolean accepts only JSON true or false; a string such as "true" throws
                // IllegalStateException.
                pack.avoidCache = reader.nextBoolean();
            } else if (key.equals("animated_sticker_pack")) {
                pack.animatedStickerPack = reader.nextBoolean();
            } else if (key.equals("stickers")) {
                reader.beginArray();
                while (reader.hasNext()) {
                    pack.stickers.add(readSticker(reader));
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return pack;
    }

    private static Sticker readSticker(JsonReader reader) throws IOException {
        // Stays null if the object has no image_file, and the Sticker is still built with it.
        String imageFile = null;
        // Emojis keep their array order; an absent emojis key gives an empty list, not null.
        List<String> emojis = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            if (key.equals("image_file")) {
                imageFile = reader.nextString();
            } else if (key.equals("emojis")) {
                reader.beginArray();
                while (reader.hasNext()) {
                    emojis.add(reader.nextString());
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return new Sticker(imageFile, emojis);
    }
}
