/*
 * Declares an empty abstract class, carrying neither state nor any behaviour.
 */
package kotlinx.coroutines.future;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {}
