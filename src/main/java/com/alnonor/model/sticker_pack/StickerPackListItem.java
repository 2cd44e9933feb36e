/*
 * Serializable, read-only description of one downloadable sticker pack: its ids, display name,
 * author, and tray, zip and preview addresses.
 */
package com.alnonor.model.sticker_pack;

import java.io.Serializable;

/**
 * One sticker pack of the list: kid keys its files, identifier names it to WhatsApp, sticker_pack
 * is the zip address.
 */
public class StickerPackListItem implements Serializable {
    /**
     * StickerContentProvider looks for a downloaded pack under <Stickers>/<kid>/, with
     * contents.json there and a <kid> subfolder holding the files.
     */
    private String kid;
    private String identifier;
    private String name;
    private String author;
    private String sticker_tray;
    private String sticker_pack;
    private String preview_url;

    public String getKid() {
        return kid;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getSticker_tray() {
        return sticker_tray;
    }

    public String getSticker_pack() {
        return sticker_pack;
    }

    public String getPreview_url() {
        return preview_url;
    }
}
