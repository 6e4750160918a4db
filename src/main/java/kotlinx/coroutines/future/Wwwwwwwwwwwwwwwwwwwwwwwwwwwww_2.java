/*
 * Declares an abstract class with no members inside its empty body.
 */
package kotlinx.coroutines.future;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {}
