/*
 * Passes a byte count through unchanged, without consulting the given audio processor.
 */
package androidx.media3.common.audio;

public abstract class AudioProcessorUtil {

    public static long getDurationAfterProcessing(AudioProcessor audioProcessor,
      long byteCount) {
        return byteCount;
    }
}
