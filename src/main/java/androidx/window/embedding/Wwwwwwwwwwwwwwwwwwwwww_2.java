package androidx.window.embedding;

import android.content.Context;

public abstract class Wwwwwwwwwwwwwwwwwwwwww_2 {

    // Touches the companion so EmbeddingBackend is initialized when this class loads.
    static {
        EmbeddingBackend.Companion companion = EmbeddingBackend.Companion;
    }

    /**
     * Acts on the one shared companion, so every caller of this class sees the reset.
     */
    public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
        EmbeddingBackend.Companion Companion = EmbeddingBackend.Companion;
        Companion.reset();
    }

    /**
     * The decorator is set on the same shared companion that the other methods here use.
     */
    public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(
            EmbeddingBackendDecorator overridingDecorator
    ) {
        EmbeddingBackend.Companion Companion = EmbeddingBackend.Companion;
        Companion.overrideDecorator(overridingDecorator);
    }

    /**
     * Nothing is cached in this class; each call asks the companion for its instance.
     */
    public static EmbeddingBackend Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Context context) {
        return EmbeddingBackend.Companion.getInstance(context);
    }
}
