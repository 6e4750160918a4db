/*
 * Each test call casts its argument to ClipData.Item and hands it to the stored java.util.function
 * predicate, while negate, and and or pass this adapter to PredicateUtil for composition.
 */
package androidx.core.view;

import android.content.ClipData;

import androidx.core.util.Predicate;

/** Adapts a java.util.function.Predicate over clip items to androidx's Predicate. */
public final class ClipItemPredicate implements Predicate {
    public final java.util.function.Predicate predicate;

    public ClipItemPredicate(java.util.function.Predicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public final boolean test(Object item) {
        // The cast throws ClassCastException for any object that is not a ClipData.Item; a null
        // argument is passed through to the wrapped predicate.
        return this.predicate.test((ClipData.Item) item);
    }

    @Override
    public Predicate negate() {
        return androidx.core.util.PredicateUtil.negate(this);
    }

    @Override
    public Predicate and(Predicate predicate2) {
        return androidx.core.util.PredicateUtil.and(this, predicate2);
    }

    @Override
    public Predicate or(Predicate predicate2) {
        return androidx.core.util.PredicateUtil.or(this, predicate2);
    }
}
