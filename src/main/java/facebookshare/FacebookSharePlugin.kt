/*
 * Connects a Flutter method channel to the Facebook SDK's link share dialog. A "shareLink" call is
 * checked, turned into ShareLinkContent, and shown in a ShareDialog on the current activity, while
 * the channel result is parked in pendingResult. The dialog's outcome returns through the activity
 * result listener, which feeds the shared CallbackManager. That manager calls the registered
 * FacebookCallback, which answers and clears pendingResult. Sharing needs an attached activity and
 * an engine attachment that has already initialized the SDK.
 */
package facebookshare

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler

import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

import io.flutter.embedding.engine.plugins.FlutterPlugin

import com.facebook.share.Sharer.Result as ShareResult

import com.facebook.CallbackManager
import com.facebook.FacebookCallback

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

class FacebookSharePlugin : FlutterPlugin,
        MethodCallHandler, ActivityAware {

    private var channel: MethodChannel? = null
    private var activity: Activity? = null

    /**
     * Holds the reply for the share in progress; each callback answers it once and then nulls it,
     * so a repeated callback finds null and replies nothing.
     */
    private var pendingResult: MethodChannel.Result? = null
    /**
     * One manager per plugin instance, shared by every dialog registration and the activity result
     * listener, so outcomes reach the callback registered on it.
     */
    private var callbackManager: CallbackManager? = CallbackManager.Factory.create()

    override fun onAttachedToEngine(
        binding: FlutterPlugin.FlutterPluginBinding
    ) {
        channel =
                MethodChannel(
                                binding.binaryMessenger,
                                "flutter_facebook_share"
                        )
                        .apply { setMethodCallHandler(this@FacebookSharePlugin) }
        // The SDK is initialized here with the application context, ahead of any dialog being
        // built in onMethodCall.
        FacebookSdk.sdkInitialize(binding.applicationContext)
    }

    override fun onDetachedFromEngine(
        binding: FlutterPlugin.FlutterPluginBinding
    ) {
        // Relies on onAttachedToEngine having run, since channel is only assigned there.
        channel!!.setMethodCallHandler(null)
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // Clearing during a configuration change makes a share requested in that window fail with
        // NO_ACTIVITY.
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(
        binding: ActivityPluginBinding
    ) {
        // The engine hands a new binding on reattach, so the result listener is added to it too.
        onAttachedToActivity(binding)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        // Every activity result is passed to handleActivityResult, which forwards it to
        // callbackManager so the dialog's callback can fire.
        binding.addActivityResultListener { requestCode, resultCode, data ->
            handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onMethodCall(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        if (call.method == "shareLink") {
            val url: String? = call.argument("url")
            val quote: String? = call.argument("quote")

            when {
                // Rejects both a missing and an empty url, so arguments of only {"quote": "hi"}
                // give INVALID_ARGUMENT; a null quote is passed on as is.
                url.isNullOrEmpty() -> {
                    result.error("INVALID_ARGUMENT", "URL is required", null)
                }
                else -> {
                    val content =
                            ShareLinkContent.Builder()
                                    .setContentUrl(Uri.parse(url))
                                    .setQuote(quote)
                                    .build()

                    // A local copy lets the null check smart-cast and stays fixed even if the
                    // activity is detached afterwards.
                    val act = activity
                    when {
                        act == null -> {
                            result.error("NO_ACTIVITY", "Activity is null", null)
                        }
                        !ShareDialog.canShow(
                                ShareLinkContent::class.java
                        ) -> {
                            result.error("UNAVAILABLE", "Facebook share dialog not available", null)
                        }
                        else -> {
                            val dialog = ShareDialog(act)
                            // Stored before registering and showing so the callbacks have a reply
                            // to complete.
                            pendingResult = result

                            dialog.registerCallback(
                                    callbackManager!!,
                                    object :
                                            FacebookCallback<
                                                    ShareResult> {
                                        override fun onSuccess(
                                                result: ShareResult
                                        ) {
                                            // Dart receives {"result": "success"}; a cancel also
                                            // completes successfully, with "cancel" as the value,
                                            // so only onError reports a channel error.
                                            pendingResult?.success(mapOf("result" to "success"))
                                            pendingResult = null
                                        }

                                        override fun onCancel() {
                                            pendingResult?.success(mapOf("result" to "cancel"))
                                            pendingResult = null
                                        }

                                        override fun onError(error: FacebookException) {
                                            pendingResult?.error(
                                                    "SHARE_FAILED",
                                                    error.message,
                                                    null
                                            )
                                            pendingResult = null
                                        }
                                    }
                            )

                            dialog.show(content)
                        }
                    }
                }
            }
        } else {
            result.notImplemented()
        }
    }

    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        // Returning false marks the result as unhandled, so other listeners on the binding still
        // receive it.
        return false
    }
}
