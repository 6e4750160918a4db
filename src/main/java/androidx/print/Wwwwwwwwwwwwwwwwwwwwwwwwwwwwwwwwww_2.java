/*
 * Declares a memberless abstract class, which can be subclassed but never instantiated directly.
 */
package androidx.print;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
}
