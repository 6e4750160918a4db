/*
 * Defines a memberless abstract class, which can be subclassed but never instantiated directly.
 */
package androidx.security.crypto;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
}
