/*
 * Declares an empty abstract class with no fields, constructors or methods.
 */
package kotlin.io.path;

public abstract class Wwwwwwwwwwwwww_2 {}
