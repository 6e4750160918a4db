/*
 * Reports a paid Google Play purchase to the server by sending the order id and Base64 forms of
 * the purchase's original JSON and signature as URL query parameters. Each failed attempt, whether
 * from a wrong reply or an exception, sends one error detail report through CDPay. The call
 * returns true on the first success and false once every attempt has failed.
 */
package com.tormelin.component.pay.google

import android.util.Log
import com.tormelin.component.httpbiz.CDHttpRequest
import com.tormelin.component.pay.base.CDPay
import com.tormelin.component.pay.base.PayUtil
import com.tormelin.component.pay.base.internal.PayApiService
import com.tormelin.component.pay.base.model.PayErrorDetailMessage
import kotlinx.coroutines.delay

internal class OrderUploader(
    private val baseUrl: String,
    private val cdOrderId: String,
    private val originalJson: String,
    private val signature: String
) {

    suspend operator fun invoke(): Boolean {
        val url = buildString {
            // If baseUrl has no '?', one is added, so "host/p" becomes "host/p?&OrderId=…". A URL
            // that already has a query is extended with '&'.
            append(if (baseUrl.contains("?")) baseUrl else "$baseUrl?")
            append("&OrderId=$cdOrderId")
            append("&GoogleData=${PayUtil.base64EncodeToString(originalJson)}")
            append("&Signature=${PayUtil.base64EncodeToString(signature)}")
        }
        // Up to three attempts, 500 ms apart
        for (i in 0..2) {
            try {
                val apiService = CDHttpRequest.getApiService(PayApiService::class.java)
                val result = apiService.getAsString(url)
                // Only this exact reply counts as success. Any other text, including an empty
                // string, counts as a failure.
                if (result == "success") {
                    return true
                } else {
                    CDPay.notifyReceiveErrorDetailMessage(
                        PayErrorDetailMessage(
                            "result: $result",
                            "GooglePlay 支付成功但回传订单失败\nurl: $baseUrl\ncdOrderId: $cdOrderId\noriginalJson: $originalJson\nsignature: $signature"
                        )
                    )
                }
            } catch (e: Exception) {
                CDPay.notifyReceiveErrorDetailMessage(
                    PayErrorDetailMessage(
                        "resultException: ${Log.getStackTraceString(e)}",
                        "GooglePlay 支付成功但回传订单失败\nurl: $baseUrl\ncdOrderId: $cdOrderId\noriginalJson: $originalJson\nsignature: $signature"
                    )
                )
            }
            // This delay also runs after the last failed attempt, so a call that fails every time
            // returns false after about 1.5 s.
            delay(500)
        }
        return false
    }

}
