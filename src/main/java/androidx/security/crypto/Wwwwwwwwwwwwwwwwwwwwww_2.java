/*
 * Declares an abstract class with no members, usable only as a supertype.
 */
package androidx.security.crypto;

public abstract class Wwwwwwwwwwwwwwwwwwwwww_2 {
}
