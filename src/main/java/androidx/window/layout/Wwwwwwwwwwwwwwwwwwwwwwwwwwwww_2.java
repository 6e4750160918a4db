/*
 * Declares an abstract class with no fields or methods, usable only as a supertype.
 */
package androidx.window.layout;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
}
