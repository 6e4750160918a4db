// Stand-in for androidx.media3, which the package registry does not serve: only what the *Util classes call.
package androidx.media3.datasource;

import android.net.Uri;

import androidx.annotation.Nullable;

/** Where to read from, and the key the cache keeps it under (null: none given). */
public final class DataSpec {

    public final Uri uri;
    @Nullable public final String key;

    public DataSpec(Uri uri, @Nullable String key) {
        this.uri = uri;
        this.key = key;
    }
}
