// Stand-in for androidx.media3, which the package registry does not serve: only what the *Util classes call.
package androidx.media3.common.util;

/** Iterates over timestamps; a media app hands in its own implementation. */
public interface TimestampIterator {
}
