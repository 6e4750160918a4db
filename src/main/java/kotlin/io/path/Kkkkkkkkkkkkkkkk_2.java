/*
 * An abstract class with no members; its body is left empty.
 */
package kotlin.io.path;

public abstract class Kkkkkkkkkkkkkkkk_2 {}
