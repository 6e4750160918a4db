/*
 * Declares an abstract class with no members, so it serves only as a supertype.
 */
package androidx.vectordrawable.graphics.drawable;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
}
