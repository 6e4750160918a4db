/*
 * Resends each stored consumed order's purchase data to its callback, and deletes the local record
 * only after the callback reports success, so failed orders stay for a later run.
 */
package com.tormelin.component.pay.google

import android.util.Log

suspend fun retryConsumedOrders() {

    val orders = BillingStore.loadConsumedOrders()

    Log.e("CDPay", "数据库中已消费的订单列表：$orders")
    // A null or empty list ends the task with nothing sent.
    if (orders.isNullOrEmpty()) {
        return
    }

    for (order in orders) {
        // An exception for one order is swallowed, so the loop goes on and that order remains
        // stored.
        try {
            val jumpUrl = order.jumpUrl
            val orderId = order.cdOrderId
            val originalJson = order.purchaseData.originalJson
            val signature = order.purchaseData.signature

            val consumeSuccess = BillingStore.sendConsumeCallback(jumpUrl, orderId, originalJson, signature)
            if (consumeSuccess) {
                Log.e("CDPay", "数据库中已消费的订单 - 回传成功，并删除数据库中的记录：$order")
                BillingStore.deleteOrder(order.cdOrderId)
            }
        } catch (e: Exception) {
        }
    }
}
