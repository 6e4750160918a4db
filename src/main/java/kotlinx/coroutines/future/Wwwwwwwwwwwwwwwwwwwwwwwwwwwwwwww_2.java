/*
 * An abstract class with an empty body and therefore no members.
 */
package kotlinx.coroutines.future;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {}
