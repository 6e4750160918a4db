/*
 * An abstract class that declares nothing: no fields, constructors or methods.
 */
package kotlin.io.path;

public abstract class Kkkkkkkkkkkkkk_2 {}
