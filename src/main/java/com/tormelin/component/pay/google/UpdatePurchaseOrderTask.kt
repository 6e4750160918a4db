/*
 * Writes a changed purchase order to the local database through its DAO, swallowing any Exception
 * so a failed update goes unreported.
 */
package com.tormelin.component.pay.google

import android.util.Log

import com.tormelin.component.pay.google.localdb.PurchaseOrder

suspend fun updatePurchaseOrder(order: PurchaseOrder) {

    try {
        BillingStore.localDb().purchaseOrderDao().updatePurchaseOrder(order)
        Log.e("CDPay", "更新订单成功 $order")
    } catch (e: Exception) {
    }
}
