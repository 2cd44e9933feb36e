/*
 * Gives ButterKnife a factory for the fragment's bindings: bind builds the ViewBinding that
 * assigns the fragment's view fields from source.
 */
package com.alnonor.stickers;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlnonorStickerPackDetailFragment_ViewBinder implements ViewBinder<AlnonorStickerPackDetailFragment> {
    public Unbinder bind(Finder finder, AlnonorStickerPackDetailFragment target, Object source) {
        return new AlnonorStickerPackDetailFragment_ViewBinding(target, finder, source);
    }
}
