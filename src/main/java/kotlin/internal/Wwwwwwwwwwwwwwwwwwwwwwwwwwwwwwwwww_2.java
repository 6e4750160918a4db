/*
 * An abstract class with an empty body, so it holds no state.
 */
package kotlin.internal;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {}
