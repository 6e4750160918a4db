/*
 * Reads two values from cache content metadata: a redirect URI stored as a string and parsed into
 * a Uri, and the content length.
 */
package androidx.media3.datasource.cache;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.C;

public abstract class CacheContentMetadataUtil {

    @Nullable
    public static Uri getRedirectUri(ContentMetadata contentMetadata) {
        @Nullable String stringUri = contentMetadata.get("exo_redir", (String) null);
        // A missing redirect entry yields null instead of being passed to the parser.
        return stringUri == null ? null : Uri.parse(stringUri);
    }

    public static long getContentLength(ContentMetadata contentMetadata) {
        // Falls back to the unset length constant when no length is stored.
        return contentMetadata.get(ContentMetadata.KEY_CONTENT_LENGTH, C.LENGTH_UNSET);
    }
}
