/*
 * Defines a memberless abstract class, which subclasses may extend but nothing can instantiate.
 */
package androidx.security.crypto;

public abstract class Wwwwwwwwwwwwwwwwwwwwwww_2 {
}
