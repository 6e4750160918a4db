/*
 * Declares an abstract class that has no fields, constructors or methods.
 */
package kotlinx.coroutines.future;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {}
