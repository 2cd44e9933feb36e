/*
 * Shadows ImageDecoder so that decoding from a file descriptor, the form SDK 31 and later use when
 * an ImageView loads a file URI, goes through Robolectric's stream-based decoder instead.
 */
package com.alnonor;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Robolectric's legacy image decoder lacks the file-descriptor form that SDK 31+ takes for
 * ImageView.setImageURI of a file; this one reads the file as a stream instead.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class FdImageDecoderShadow extends ShadowImageDecoder {
    @Implementation(minSdk = 31)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        // Wraps the descriptor in a FileInputStream and hands it, with a 4096-byte read buffer, to
        // the inherited stream form of nCreate.
        return nCreate(new FileInputStream(fd), new byte[4096], preferAnimation, src);
    }
}
