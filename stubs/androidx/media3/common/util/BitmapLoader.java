// Stand-in for androidx.media3, which the package registry does not serve: only what the *Util classes call.
package androidx.media3.common.util;

import android.graphics.Bitmap;
import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;

/** Loads bitmaps for a media app, which hands in its own implementation. */
public interface BitmapLoader {

    ListenableFuture<Bitmap> decodeBitmap(byte[] data);

    ListenableFuture<Bitmap> loadBitmap(Uri uri);
}
