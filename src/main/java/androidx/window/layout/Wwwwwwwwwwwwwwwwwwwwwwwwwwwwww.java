/*
 * Defines a memberless abstract class, which can be subclassed but never instantiated directly.
 */
package androidx.window.layout;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww {
}
