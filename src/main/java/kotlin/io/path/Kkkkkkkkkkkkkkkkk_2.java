/*
 * Declares an abstract class whose body contains no fields or methods.
 */
package kotlin.io.path;

public abstract class Kkkkkkkkkkkkkkkkk_2 {}
