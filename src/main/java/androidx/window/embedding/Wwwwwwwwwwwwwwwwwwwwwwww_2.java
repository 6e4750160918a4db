/*
 * Defines a memberless abstract class, which can be subclassed but never instantiated directly.
 */
package androidx.window.embedding;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwww_2 {
}
