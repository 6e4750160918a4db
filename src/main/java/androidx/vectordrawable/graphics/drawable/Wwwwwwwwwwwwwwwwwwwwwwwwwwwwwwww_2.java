/*
 * Declares an abstract class with no fields or methods, usable only as a supertype.
 */
package androidx.vectordrawable.graphics.drawable;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
}
