/*
 * Static Java entry points that forward each call unchanged to EmbeddingBackend's companion:
 * resetting it, overriding its decorator and getting the backend for a context.
 */
package androidx.window.embedding;

import android.content.Context;

public abstract class EmbeddingBackendUtil {

    public static void reset() {
        EmbeddingBackend.Companion.reset();
    }

    public static void overrideDecorator(
            EmbeddingBackendDecorator overridingDecorator
    ) {
        EmbeddingBackend.Companion.overrideDecorator(overridingDecorator);
    }

    public static EmbeddingBackend getInstance(Context context) {
        return EmbeddingBackend.Companion.getInstance(context);
    }
}
