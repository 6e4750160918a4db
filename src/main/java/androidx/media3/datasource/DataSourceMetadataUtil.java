/*
 * Reports a data source's metadata as an immutable empty map, without reading the source.
 */
package androidx.media3.datasource;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class DataSourceMetadataUtil {
    public static Map<String, List<String>> getMetadata(DataSource source) {
        return Collections.emptyMap();
    }
}
