// Stand-in for androidx.media3, which the package registry does not serve: only what the *Util classes call.
package androidx.media3.datasource;

/** A DataSource over HTTP. */
public interface HttpDataSource extends DataSource {

    /** Makes HttpDataSource instances; a media app hands in its own implementation. */
    interface Factory {
        HttpDataSource createDataSource();
    }
}
