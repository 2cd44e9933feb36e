/*
 * Plain holder for one sticker pack's details: identity, publisher and contact links, tray image
 * file name, store links, cache flags and its sticker list. The fields are package-private and are
 * read or written directly by code in this package; only the sticker list has a getter.
 */
package com.alnonor.stickers;

import java.util.List;

/**
 * One pack as described by a downloaded contents.json: its own fields, the two store links the
 * file gives for all its packs, and its stickers. The files (stickers and tray) sit in the pack's
 * folder on disk.
 */
class StickerPack {

    String identifier;
    String name;
    String publisher;
    String trayImageFile;
    String publisherEmail;
    String publisherWebsite;
    String privacyPolicyWebsite;
    String licenseAgreementWebsite;
    String androidPlayStoreLink;
    String iosAppStoreLink;
    /**
     * "1" when the file gives none. A new value tells the reader to fetch the images again.
     */
    String imageDataVersion = "1";
    boolean avoidCache;
    boolean animatedStickerPack;
    List<Sticker> stickers;

    public List<Sticker> getStickers() {
        return stickers;
    }
}
