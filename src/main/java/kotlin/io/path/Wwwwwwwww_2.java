/*
 * Abstract class holding one public static no-argument method whose body does nothing.
 */
package kotlin.io.path;

public abstract class Wwwwwwwww_2 {
    public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
    }
}
