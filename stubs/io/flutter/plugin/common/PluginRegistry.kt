// Stand-in for Flutter's plug-in API (io.flutter.plugin.common.PluginRegistry), which no registry
// serves: only its activity-result listener.
package io.flutter.plugin.common

import android.content.Intent

interface PluginRegistry {
    /** Called with an activity result; returns true if it handled the result. */
    fun interface ActivityResultListener {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
    }
}
