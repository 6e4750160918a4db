/*
 * Declares an abstract class with no fields or methods, usable only as a supertype.
 */
package androidx.window.embedding;

public abstract class Wwwwwwwwwwwwwwwwwwwwwww_2 {
}
