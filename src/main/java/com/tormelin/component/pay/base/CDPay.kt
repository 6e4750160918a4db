package com.tormelin.component.pay.base

import android.util.Log
import com.google.gson.Gson
import com.tormelin.component.httpbiz.CDHttpRequest
import com.tormelin.component.pay.base.internal.PayApiService
import com.tormelin.component.pay.base.model.PayChannelItem
import com.tormelin.component.pay.base.model.PayCreateOrderResult
import com.tormelin.component.pay.base.model.PayErrorDetailMessage

/**
 * The pay server's side of paying: its address, the pay config and order creation.
 */
object CDPay {

    /**
     * The pay server's base URL, ending in "/"; the host app sets it.
     */
    var serverUrl: String = ""

    /**
     * Where Play purchases without a local order are reported; taken from a created order's
     * jumpUrl when blank.
     */
    var playPurchaseCallbackUrl: String = ""

    private class PayConfig(val createOrderUrl: String? = null, val channels: List<PayChannelItem>? = null)

    @Volatile
    private var payConfig: PayConfig? = null

    fun notifyReceiveErrorDetailMessage(detailMessage: PayErrorDetailMessage) {
        Log.e("CDPay", "支付错误详情: $detailMessage")
    }

    fun isPayConfigPrepared() = payConfig != null

    suspend fun requestPayConfig() {
        try {
            val json = CDHttpRequest.getApiService(PayApiService::class.java).getAsString("${serverUrl}pay/config")
            payConfig = Gson().fromJson(json, PayConfig::class.java)
            Log.e("CDPay", "获取支付配置成功 $json")
        } catch (e: Exception) {
            Log.e("CDPay", "获取支付配置失败 ${Log.getStackTraceString(e)}")
        }
    }

    /**
     * A payId of -1 takes the first channel of the pay code type, whatever its payId.
     */
    fun getPayChannelItemByPayCodeType(payCodeType: Int, payId: Int): PayChannelItem? =
        payConfig?.channels?.firstOrNull { it.payCodeType == payCodeType && (payId == -1 || it.payId == payId) }

    /**
     * Null when the pay config isn't loaded or the request fails; a reply code other than 0 gives
     * a result that isn't a success.
     */
    suspend fun createOrder(
        payType: Int,
        payId: Int,
        orderType: Int,
        productId: String,
        couponId: String,
        amount: String,
        discount: String,
        activityId: String,
        referer: String,
        ext: String,
        extParams: Map<String, String>?
    ): PayCreateOrderResult? {
        val url = payConfig?.createOrderUrl ?: return null
        val fields = hashMapOf(
            "payType" to payType.toString(),
            "payId" to payId.toString(),
            "orderType" to orderType.toString(),
            "productId" to productId,
            "couponId" to couponId,
            "amount" to amount,
            "discount" to discount,
            "activityId" to activityId,
            "referer" to referer,
            "ext" to ext,
        )
        extParams?.let { fields.putAll(it) }
        return try {
            val resp = CDHttpRequest.getApiService(PayApiService::class.java).createOrder(url, fields)
            Log.e("CDPay", "创建订单结果 $resp")
            val order = resp.data?.let { Gson().fromJson(it, PayCreateOrderResult::class.java) } ?: PayCreateOrderResult()
            order.copy(isSuccess = resp.code == 0)
        } catch (e: Exception) {
            Log.e("CDPay", "创建订单失败 ${Log.getStackTraceString(e)}")
            null
        }
    }
}
