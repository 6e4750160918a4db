/*
 * Defines an empty abstract class, which cannot be instantiated without a subclass.
 */
package androidx.security.crypto;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww {
}
