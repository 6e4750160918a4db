// Stand-in for androidx.media3, which the package registry does not serve: only what the *Util classes call.
package androidx.media3.datasource.cache;

import androidx.annotation.Nullable;

/** Metadata a cache keeps for a piece of content; the cache hands in its own implementation. */
public interface ContentMetadata {

    /** Key of the content length. */
    String KEY_CONTENT_LENGTH = "exo_len";

    @Nullable
    String get(String key, @Nullable String defaultValue);

    long get(String key, long defaultValue);
}
