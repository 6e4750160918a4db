// Stand-in for androidx.media3, which the package registry does not serve: only what the *Util classes call.
package androidx.media3.common;

import android.net.Uri;

import androidx.annotation.Nullable;

public final class MediaMetadata {

    @Nullable public final byte[] artworkData;
    @Nullable public final Uri artworkUri;

    public MediaMetadata(@Nullable byte[] artworkData, @Nullable Uri artworkUri) {
        this.artworkData = artworkData;
        this.artworkUri = artworkUri;
    }
}
