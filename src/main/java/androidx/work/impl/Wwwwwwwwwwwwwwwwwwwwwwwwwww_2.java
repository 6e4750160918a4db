/*
 * Declares an abstract class with no fields or methods, usable only as a supertype.
 */
package androidx.work.impl;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwww_2 {

}
