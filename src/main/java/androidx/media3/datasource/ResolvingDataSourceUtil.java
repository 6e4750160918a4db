/*
 * Returns the given URI as is, without calling the supplied resolver.
 */
package androidx.media3.datasource;

import android.net.Uri;

public abstract class ResolvingDataSourceUtil {

    public static Uri resolveUri(ResolvingDataSource.Resolver resolver, Uri uri) {
        return uri;
    }
}
