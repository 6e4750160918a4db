/*
 * Deletes the local purchase order with the given order id and logs the deletion. A database
 * exception is caught and ignored.
 */
package com.tormelin.component.pay.google

import android.util.Log

internal class OrderDeleter(private val cdOrderId: String) {

    suspend operator fun invoke(): Any {
        return try {
            BillingStore.localBillingDb.purchaseOrderDao().deleteByCdOrderId(cdOrderId)
            Log.e("CDPay", "删除订单成功 $cdOrderId")
        } catch (e: Exception) {
            Unit
        }
    }

}
