/*
 * Declares an abstract class with no fields or methods, usable only as a supertype.
 */
package androidx.security.crypto;

public abstract class Wwwwwwwwwwwwwwwwwwww_2 {
}
