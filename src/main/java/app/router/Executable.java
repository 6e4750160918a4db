/*
 * One-method contract DeferredCall implements so a navigation can be held and run later.
 */
package app.router;

public interface Executable {
    void execute();
}
