/*
 * Declares an empty abstract class, with no fields, constructors or methods.
 */
package androidx.core.view.accessibility;

public abstract class Wwwwwwwwwwwwww_2 {
}
