/*
 * An empty abstract class that declares no fields, constructors or methods.
 */
package kotlin.internal;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {}
