package androidx.core.util;

/**
 * Combines androidx Predicates for callers that override Predicate's own negate/and/or.
 */
public abstract class Wwwwwwwwwwwwwwwwwwwwwwww_2 {

    public static Predicate Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Predicate predicate) {
        return t -> !predicate.test(t);
    }

    public static Predicate Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Predicate predicate, Predicate other) {
        return t -> predicate.test(t) && other.test(t);
    }

    public static Predicate Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Predicate predicate, Predicate other) {
        return t -> predicate.test(t) || other.test(t);
    }
}
