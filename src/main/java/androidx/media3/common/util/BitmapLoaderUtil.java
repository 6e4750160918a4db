/*
 * Picks an artwork source from media metadata and starts a bitmap load through the given loader,
 * preferring embedded artwork bytes over an artwork URI.
 */
package androidx.media3.common.util;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.MediaMetadata;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class BitmapLoaderUtil {

    public static ListenableFuture<Bitmap> loadArtworkBitmap(BitmapLoader bitmapLoader,
      MediaMetadata mediaMetadata) {
        // Stays null when the metadata has neither artwork bytes nor a URI, so callers can receive
        // null.
        @Nullable ListenableFuture<Bitmap> future = null;
        if (mediaMetadata.artworkData != null) {
            future = bitmapLoader.decodeBitmap(mediaMetadata.artworkData);
        } else if (mediaMetadata.artworkUri != null) {
            future = bitmapLoader.loadBitmap(mediaMetadata.artworkUri);
        }
        return future;
    }
}
