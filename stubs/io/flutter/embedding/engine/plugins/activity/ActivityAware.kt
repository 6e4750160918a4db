// Stand-in for Flutter's plug-in API (io.flutter.embedding.engine.plugins.activity.ActivityAware),
// which no registry serves.
package io.flutter.embedding.engine.plugins.activity

/** A plug-in that the engine attaches to the activity it runs in. */
interface ActivityAware {
    fun onAttachedToActivity(binding: ActivityPluginBinding)

    fun onDetachedFromActivityForConfigChanges()

    fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding)

    fun onDetachedFromActivity()
}
