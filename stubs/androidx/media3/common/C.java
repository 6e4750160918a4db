// Stand-in for androidx.media3, which the package registry does not serve: only what the *Util classes call.
package androidx.media3.common;

public final class C {

    /** A time that is not set. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    /** A length that is not known. */
    public static final int LENGTH_UNSET = -1;

    private C() {
    }
}
