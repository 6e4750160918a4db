/*
 * Defines a memberless abstract class, which can be subclassed but never instantiated directly.
 */
package androidx.vectordrawable.graphics.drawable;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
}
