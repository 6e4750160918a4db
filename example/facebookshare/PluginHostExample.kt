package facebookshare

import android.Manifest
import android.app.Activity
import android.os.Bundle
import com.facebook.FacebookException
import com.facebook.FacebookOperationCanceledException
import com.facebook.FacebookSdk
import com.facebook.internal.NativeProtocol
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Does the Flutter engine's part for the plug-in: attaches it to an engine and an activity, sends
 * method calls on its channel, relays the share activity's result and prints each reply.
 */
@RunWith(RobolectricTestRunner::class)
class PluginHostExample {

    private fun reply(call: String) = object : MethodChannel.Result {
        override fun success(result: Any?) = println("$call -> success $result")

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
            println("$call -> error $errorCode: $errorMessage")

        override fun notImplemented() = println("$call -> notImplemented")
    }

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // Granted at install, as Android does for a normal permission the manifest asks for.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        // The app id and client token are the host app's.
        FacebookSdk.setApplicationId("1234567890")
        FacebookSdk.setClientToken("example-client-token")

        val messenger = BinaryMessenger()
        val plugin = FacebookSharePlugin()
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binding = ActivityPluginBinding(activity)
        plugin.onAttachedToActivity(binding)

        // The share activity's result, as the SDK's FacebookActivity returns it for the call it was started with.
        fun relay(resultCode: Int, results: Bundle?, error: FacebookException?) {
            val started = shadowOf(activity).nextStartedActivityForResult
            val data = NativeProtocol.createProtocolResultIntent(started.intent, results, error)
            binding.onActivityResult(started.requestCode, resultCode, data)
        }

        val link = mapOf("url" to "https://example.com/page", "quote" to "Worth a read")
        messenger.send("flutter_facebook_share", MethodCall("shareLink", link), reply("shareLink, then cancel"))
        relay(Activity.RESULT_CANCELED, null, FacebookOperationCanceledException())
        messenger.send("flutter_facebook_share", MethodCall("shareLink", link), reply("shareLink, then post"))
        relay(Activity.RESULT_OK, Bundle().apply { putString("post_id", "1_2") }, null)

        messenger.send("flutter_facebook_share", MethodCall("shareLink", mapOf("quote" to "No link")), reply("shareLink without url"))
        messenger.send("flutter_facebook_share", MethodCall("shareImage", null), reply("shareImage"))
    }
}
