/*
 * Defines an empty abstract class, which cannot be instantiated without a subclass.
 */
package androidx.window.layout;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
}
