/*
 * Routes local order lookups, inserts, deletes and uploads through helper loaders over the local
 * billing database. It reports purchases to the pay server and keeps per-type history MD5s in the
 * "CDPay" shared preferences.
 */
package com.tormelin.component.pay.google

import android.content.Context
import com.tormelin.component.core.CDComponent
import com.tormelin.component.httpbiz.CDHttpRequest
import com.tormelin.component.pay.base.internal.PayApiService
import com.tormelin.component.pay.google.localdb.LocalBillingDb
import com.tormelin.component.pay.google.localdb.PurchaseOrder

/**
 * The one place the local orders, their uploads and reports and the saved history MD5s are reached
 * through.
 */
internal object BillingStore {

    /**
     * The getter is evaluated again on every read; nothing is stored here.
     */
    val localBillingDb: LocalBillingDb get() = LocalBillingDbGetter()

    fun localDb() = localBillingDb

    suspend fun findOrderByPurchaseToken(purchaseToken: String) = OrderByTokenLoader(purchaseToken)()

    /**
     * runCatching turns a failing insert into a failed Result instead of an exception.
     */
    suspend fun insertOrder(order: PurchaseOrder) = runCatching { localBillingDb.purchaseOrderDao().insertPurchaseOrder(order) }

    suspend fun saveOrder(order: PurchaseOrder) = updatePurchaseOrder(order)

    suspend fun deleteOrder(cdOrderId: String) = OrderDeleter(cdOrderId)()

    suspend fun loadConsumedOrders() = PendingOrdersLoader()()

    suspend fun sendConsumeCallback(url: String, cdOrderId: String, originalJson: String, signature: String) =
        OrderUploader(url, cdOrderId, originalJson, signature)()

    /**
     * Reports a Play purchase to the pay server; true only on its reply "success".
     */
    suspend fun reportPurchase(url: String, cdOrderId: String, orderId: String, packageName: String): Boolean {
        val link = (if (url.contains("?")) url else "$url?") +
                "&OrderId=$cdOrderId&GoogleOrderId=$orderId&PackageName=$packageName"
        // The reply must equal "success" exactly; any other text gives false.
        return CDHttpRequest.getApiService(PayApiService::class.java).getAsString(link) == "success"
    }

    /**
     * Null when no MD5 was ever saved for this type.
     */
    fun savedMd5(type: String): String? = prefs().getString("history_md5_$type", null)

    fun saveMd5(type: String, md5: String) {
        // apply writes to disk in the background, but a savedMd5 right after already sees the new
        // value.
        prefs().edit().putString("history_md5_$type", md5).apply()
    }

    /**
     * CDComponent.context is lateinit, so it must be set before any MD5 call.
     */
    private fun prefs() = CDComponent.context.getSharedPreferences("CDPay", Context.MODE_PRIVATE)
}
