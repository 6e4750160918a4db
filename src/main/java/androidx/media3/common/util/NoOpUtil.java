/*
 * Offers a static method that returns immediately without doing anything.
 */
package androidx.media3.common.util;

public abstract class NoOpUtil {

    public static void noOp() {
        // Do nothing.
    }
}
