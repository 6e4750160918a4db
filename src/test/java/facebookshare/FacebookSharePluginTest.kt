/*
 * Drives the Flutter share plug-in under Robolectric, through in-memory versions of Flutter's
 * messenger and activity binding, the way Dart would call it. Before each test, the plug-in is
 * attached to the engine and to a built activity, and the SDK gets an app id and a client token.
 * Calls go out on the flutter_facebook_share channel through send. A share is answered only once
 * relay feeds the started activity's result back through the current binding. The tests cover
 * success and cancel replies, a configuration change, calls that fail at once, and a detached
 * engine.
 */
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FacebookSharePluginTest {
    private val messenger = BinaryMessenger()
    private val plugin = FacebookSharePlugin()
    private val engine = FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger)
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private var binding = ActivityPluginBinding(activity)
    private val link = mapOf("url" to "https://example.com", "quote" to "q")
    private var reply: String? = null

    @Before
    fun attach() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        FacebookSdk.setApplicationId("1234567890")
        FacebookSdk.setClientToken("test-token")
        plugin.onAttachedToEngine(engine)
        plugin.onAttachedToActivity(binding)
    }

    /**
     * Returns the answer if it came before send returned, or null while the call is still pending,
     * as a share stays until relay runs. Clearing reply first keeps an earlier call's answer from
     * counting as this one's.
     */
    private fun send(method: String, args: Map<String, String>? = null): String? {
        reply = null
        messenger.send("flutter_facebook_share", MethodCall(method, args), object : MethodChannel.Result {
            override fun success(result: Any?) { reply = "$result" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = errorCode }
            override fun notImplemented() { reply = "notImplemented" }
        })
        return reply
    }

    /** Relays the share activity's result as FacebookActivity returns it. */
    private fun relay(resultCode: Int, results: Bundle?, error: FacebookException?) {
        val started = shadowOf(activity).nextStartedActivityForResult
        // Uses the binding field as it is now. So after the reattach in the first test, only a
        // listener registered on the new binding gets the result.
        binding.onActivityResult(
            started.requestCode, resultCode,
            NativeProtocol.createProtocolResultIntent(started.intent, results, error)
        )
    }

    @Test
    fun shareLinkIsAnsweredThroughTheActivityResult() {
        assertNull(send("shareLink", link))
        relay(Activity.RESULT_OK, Bundle().apply { putString("post_id", "1_2") }, null)
        assertEquals("{result=success}", reply)

        assertNull(send("shareLink", link))
        relay(Activity.RESULT_CANCELED, null, FacebookOperationCanceledException())
        assertEquals("{result=cancel}", reply)

        plugin.onDetachedFromActivityForConfigChanges()
        binding = ActivityPluginBinding(activity)
        // The share below still needs its answer, so the plug-in must register its result listener
        // on this new binding.
        plugin.onReattachedToActivityForConfigChanges(binding)
        assertNull(send("shareLink", link))
        relay(Activity.RESULT_CANCELED, null, FacebookOperationCanceledException())
        assertEquals("{result=cancel}", reply)
    }

    @Test
    fun callsItCannotServeAreAnsweredAtOnce() {
        assertEquals("INVALID_ARGUMENT", send("shareLink", mapOf("quote" to "q")))
        assertEquals("INVALID_ARGUMENT", send("shareLink", mapOf("url" to "")))
        assertEquals("notImplemented", send("shareImage", link))
        plugin.onDetachedFromActivity()
        assertEquals("NO_ACTIVITY", send("shareLink", link))
    }

    @Test
    fun detachedEngineNoLongerReachesThePlugin() {
        assertEquals("INVALID_ARGUMENT", send("shareLink"))
        plugin.onDetachedFromEngine(engine)
        // The messenger now has no handler for the channel and answers notImplemented itself,
        // where before the plug-in answered INVALID_ARGUMENT.
        assertEquals("notImplemented", send("shareLink"))
    }
}
