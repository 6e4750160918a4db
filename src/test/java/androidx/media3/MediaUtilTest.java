/*
 * Robolectric tests for media3 helpers: choosing between decoding artwork bytes and loading an
 * artwork Uri, reading the cache key and stored cache metadata, and data-source helpers that
 * should hand back the objects they are given. Stub BitmapLoader and ContentMetadata instances let
 * each result be checked by identity or value.
 */
package androidx.media3;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.net.Uri;
import androidx.media3.common.*;
import androidx.media3.common.util.*;
import androidx.media3.datasource.*;
import androidx.media3.datasource.cache.*;
import com.google.common.util.concurrent.*;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilTest {
    final Uri uri = Uri.parse("a://b");

    @Test
    public void artworkBytesWinOverUri() {
        ListenableFuture<Bitmap> decoded = SettableFuture.create(), loaded = SettableFuture.create();
        BitmapLoader loader = new BitmapLoader() {
            public ListenableFuture<Bitmap> decodeBitmap(byte[] d) { return decoded; }
            public ListenableFuture<Bitmap> loadBitmap(Uri u) { return loaded; }
        };
        // Bytes take priority over the Uri; with neither present the helper returns null rather
        // than a future.
        assertSame(decoded, BitmapLoaderUtil.loadArtworkBitmap(loader, new MediaMetadata(new byte[1], uri)));
        assertSame(loaded, BitmapLoaderUtil.loadArtworkBitmap(loader, new MediaMetadata(null, uri)));
        assertNull(BitmapLoaderUtil.loadArtworkBitmap(loader, new MediaMetadata(null, null)));
    }

    /**
     * Answers from the map, falling back to the caller's default; a stored value must be a String
     * or Long to match the overload, or the cast fails.
     */
    static ContentMetadata metadata(Map<String, Object> values) {
        return new ContentMetadata() {
            public String get(String key, String d) { return (String) values.getOrDefault(key, d); }
            public long get(String key, long d) { return (Long) values.getOrDefault(key, d); }
        };
    }

    @Test
    public void cacheKeyAndMetadata() {
        assertEquals("k", CacheKeyUtil.getCacheKey(new DataSpec(uri, "k")));
        // With no custom key, the cache key falls back to the Uri's string form.
        assertEquals(uri.toString(), CacheKeyUtil.getCacheKey(new DataSpec(uri, null)));
        ContentMetadata stored = metadata(Map.of("exo_redir", "a://c", "exo_len", 9L));
        assertEquals(Uri.parse("a://c"), CacheContentMetadataUtil.getRedirectUri(stored));
        assertEquals(9L, CacheContentMetadataUtil.getContentLength(stored));
        assertNull(CacheContentMetadataUtil.getRedirectUri(metadata(Map.of())));
        assertEquals(C.LENGTH_UNSET, CacheContentMetadataUtil.getContentLength(metadata(Map.of())));
    }

    @Test
    public void dataSourceHelpersHandOnWhatTheyGet() {
        HttpDataSource source = new HttpDataSource() {};
        assertSame(source, DataSourceFactoryUtil.createDataSource(() -> source));
        assertSame(uri, ResolvingDataSourceUtil.resolveUri(new ResolvingDataSource.Resolver() {}, uri));
    }
}
