// Stand-in for androidx.media3, which the package registry does not serve: only what the *Util classes call.
package androidx.media3.datasource.cache;

import androidx.media3.datasource.DataSpec;

/** Builds the key a cache keeps a DataSpec's content under. */
public interface CacheKeyFactory {

    /** The spec's own key, else its URI. */
    CacheKeyFactory DEFAULT = CacheKeyUtil::getCacheKey;

    String buildCacheKey(DataSpec dataSpec);
}
