/*
 * Declares an empty abstract class, with no fields, constructors or methods.
 */
package androidx.core.view;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
}
