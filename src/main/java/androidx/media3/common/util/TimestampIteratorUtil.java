/*
 * Returns the unset time constant, whatever timestamp iterator is passed in.
 */
package androidx.media3.common.util;

import androidx.media3.common.C;

public abstract class TimestampIteratorUtil {

    public static long getUnsetTimestamp(TimestampIterator emptyTimestampIterator) {
        return C.TIME_UNSET;
    }
}
