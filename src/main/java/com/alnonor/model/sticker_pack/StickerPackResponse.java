/*
 * One page of packs plus count, the total over all pages, so count can be larger than the size of
 * stickers_info.
 */
package com.alnonor.model.sticker_pack;

import java.util.List;

/**
 * A page of sticker packs and the total count.
 */
public class StickerPackResponse {
    private List<StickerPackListItem> stickers_info;
    private int count;

    public List<StickerPackListItem> getStickers_info() {
        return stickers_info;
    }

    public int getCount() {
        return count;
    }
}
