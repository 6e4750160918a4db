/*
 * Declares an abstract class with no members and an empty body.
 */
package kotlinx.coroutines.stream;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {}
