// Stand-in for Flutter's plug-in API (io.flutter.plugin.common.BinaryMessenger, the engine's side of it),
// which no registry serves. Calls travel as objects; Flutter's message codec is left out.
package io.flutter.plugin.common

/** Routes a call sent on a channel name to the handler set for that name, which replies to it. */
class BinaryMessenger {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** Sends [call] on [channel]; with no handler there, Flutter answers as for an unknown method. */
    fun send(channel: String, call: MethodCall, reply: MethodChannel.Result) {
        val handler = handlers[channel]
        if (handler == null) reply.notImplemented() else handler.onMethodCall(call, reply)
    }
}
