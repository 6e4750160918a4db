/*
 * Declares an abstract class with no members of any kind at all.
 */
package kotlin.internal;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {}
