// Stand-in for androidx.media3, which the package registry does not serve: only what the *Util classes call.
package androidx.media3.datasource;

public final class ResolvingDataSource {

    /** Resolves data specs; a media app hands in its own implementation. */
    public interface Resolver {
    }

    private ResolvingDataSource() {
    }
}
