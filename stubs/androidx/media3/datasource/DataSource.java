// Stand-in for androidx.media3, which the package registry does not serve: only what the *Util classes call.
package androidx.media3.datasource;

/** Reads media data; a media app hands in its own implementation. */
public interface DataSource {
}
