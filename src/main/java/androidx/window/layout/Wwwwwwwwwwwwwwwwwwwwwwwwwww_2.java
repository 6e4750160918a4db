/*
 * Declares an abstract class with no members, so it serves only as a supertype.
 */
package androidx.window.layout;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
}
