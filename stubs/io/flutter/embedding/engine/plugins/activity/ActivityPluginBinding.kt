// Stand-in for Flutter's plug-in API (io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding),
// which no registry serves.
package io.flutter.embedding.engine.plugins.activity

import android.app.Activity
import android.content.Intent
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener

/** The engine's activity as a plug-in sees it; the engine relays the activity's results through it. */
class ActivityPluginBinding(val activity: Activity) {
    private val listeners = ArrayList<ActivityResultListener>()

    fun addActivityResultListener(listener: ActivityResultListener) {
        listeners.add(listener)
    }

    /** Relays an activity result to every listener; true if one of them handled it. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        listeners.fold(false) { handled, l -> l.onActivityResult(requestCode, resultCode, data) || handled }
}
