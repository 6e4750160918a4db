// Stand-in for Flutter's plug-in API (io.flutter.plugin.common.MethodCall), which no registry serves.
package io.flutter.plugin.common

/** A call from Dart: the method's name and its arguments (a map of named arguments, or null). */
class MethodCall(val method: String, private val arguments: Any?) {

    /** The named argument [key], or null when there are no arguments or no such key. */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as Map<String, *>?)?.get(key) as T?
}
