/*
 * An empty abstract class; nothing is declared between its braces.
 */
package kotlinx.coroutines.future;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {}
