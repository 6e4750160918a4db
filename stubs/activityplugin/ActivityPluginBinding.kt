// Stand-in for Flutter's plug-in API (io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
// and PluginRegistry.ActivityResultListener), which no registry serves.
package activityplugin

import android.app.Activity
import android.content.Intent

/** Called with an activity result; returns true if it handled the result. */
fun interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}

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
