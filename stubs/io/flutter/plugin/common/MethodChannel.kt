// Stand-in for Flutter's plug-in API (io.flutter.plugin.common.MethodChannel), which no registry serves.
package io.flutter.plugin.common

/** A named channel on a [BinaryMessenger] whose calls go to one handler. */
class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {

    /** Sets the handler for calls on this channel; null takes it off, so calls no longer reach it. */
    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setMessageHandler(name, handler)
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    /** The reply to one call: exactly one of its methods is called. */
    interface Result {
        fun success(result: Any?)

        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)

        fun notImplemented()
    }
}
