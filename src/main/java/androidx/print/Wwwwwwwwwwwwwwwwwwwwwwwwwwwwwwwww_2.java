/*
 * Declares an abstract class with no members, so it can only be used as a supertype.
 */
package androidx.print;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {
    
}
