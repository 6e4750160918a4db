/*
 * Abstract class with a single public static no-argument method that does nothing.
 */
package kotlin.io.path;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwww {
    public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
    }
}
