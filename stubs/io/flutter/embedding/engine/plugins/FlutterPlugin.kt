// Stand-in for Flutter's plug-in API (io.flutter.embedding.engine.plugins.FlutterPlugin), which no
// registry serves.
package io.flutter.embedding.engine.plugins

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger

/** A plug-in the engine attaches and detaches. */
interface FlutterPlugin {
    fun onAttachedToEngine(binding: FlutterPluginBinding)

    fun onDetachedFromEngine(binding: FlutterPluginBinding)

    /** What the engine hands a plug-in: the application's context and the engine's messenger. */
    class FlutterPluginBinding(val applicationContext: Context, val binaryMessenger: BinaryMessenger)
}
