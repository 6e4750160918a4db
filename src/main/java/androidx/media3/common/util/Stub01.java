/*
 * Declares an empty abstract class with no members or behavior.
 */
package androidx.media3.common.util;

public abstract class Stub01 {}
