/*
 * Declares an abstract class with no members, so it serves only as a supertype.
 */
package androidx.security.crypto;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
}
