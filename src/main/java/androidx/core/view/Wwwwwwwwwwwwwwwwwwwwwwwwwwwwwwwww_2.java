package androidx.core.view;

import android.content.ClipData;

import androidx.core.util.Predicate;

/** Adapts a java.util.function.Predicate over clip items to androidx's Predicate. */
public final class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 implements Predicate {
    /**
     * Set once in the constructor and never reassigned; every test call goes through it.
     */
    public final java.util.function.Predicate Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

    /**
     * Null is not rejected here; it fails only on the first test call.
     */
    public Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2(java.util.function.Predicate predicate) {
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = predicate;
    }

    /**
     * The cast throws ClassCastException for a non-item argument, instead of returning false; null
     * passes through.
     */
    @Override
    public final boolean test(Object item) {
        return this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.test((ClipData.Item) item);
    }

    /**
     * Overridden so the result stays an androidx Predicate; the helper does the negation.
     */
    @Override
    public Predicate negate() {
        return androidx.core.util.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this);
    }

    /**
     * Combines this adapter with the other androidx Predicate through the same static helper.
     */
    @Override
    public Predicate and(Predicate predicate2) {
        return androidx.core.util.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, predicate2);
    }

    /**
     * Same delegation as and, keeping the androidx Predicate return type.
     */
    @Override
    public Predicate or(Predicate predicate2) {
        return androidx.core.util.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, predicate2);
    }
}
