package androidx.core.util;

/**
 * Combines androidx Predicates for callers that override Predicate's own negate/and/or.
 */
public abstract class PredicateUtil {

    public static Predicate negate(Predicate predicate) {
        return t -> !predicate.test(t);
    }

    public static Predicate and(Predicate predicate, Predicate other) {
        return t -> predicate.test(t) && other.test(t);
    }

    public static Predicate or(Predicate predicate, Predicate other) {
        return t -> predicate.test(t) || other.test(t);
    }
}
