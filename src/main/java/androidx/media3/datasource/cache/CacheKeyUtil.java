/*
 * Derives the cache key for a data spec, using its custom key when one is set and otherwise the
 * string form of its URI.
 */
package androidx.media3.datasource.cache;

import androidx.annotation.Nullable;
import androidx.media3.datasource.DataSpec;

public abstract class CacheKeyUtil {

    public static String getCacheKey(DataSpec dataSpec) {
        @Nullable String customCacheKey = dataSpec.key;
        return (customCacheKey != null)
          ? customCacheKey
          : dataSpec.uri.toString();
    }
}
