/*
 * Declares an empty abstract class with no members or behavior.
 */
package androidx.media3.datasource;

public abstract class Stub11 {}
