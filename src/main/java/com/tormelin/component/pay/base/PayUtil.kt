package com.tormelin.component.pay.base

import android.util.Base64
import com.google.gson.Gson
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object PayUtil {

    /**
     * Background work of the pay component; one failing job doesn't cancel the others.
     */
    val ioLoaderScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * URL-safe and unwrapped, as the value goes into a query string.
     */
    fun base64EncodeToString(text: String): String =
        Base64.encodeToString(text.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)

    fun toJsonStr(any: Any?): String? = Gson().toJson(any)

    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
