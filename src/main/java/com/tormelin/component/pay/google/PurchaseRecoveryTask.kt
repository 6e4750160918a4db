package com.tormelin.component.pay.google

import android.util.Log
import com.android.billingclient.api.Purchase
import com.tormelin.component.core.CDComponent
import com.tormelin.component.pay.base.CDPay

class PurchaseRecoveryTask(private val purchase: Purchase) {
    /**
     * Any exception is caught and dropped, so a caller gets no sign that recovery failed.
     */
    suspend fun recover() {
        try {
            var order = BillingStore.findOrderByPurchaseToken(purchase.purchaseToken)
            Log.e("CDPay", "回传订单：先查询数据库中是否有对应的订单：${order}")

            if (order != null) {
                //将Play里获取到的购买信息保存到订单中
                order.status = 1
                order.purchaseData = purchase
                BillingStore.saveOrder(order)

                Log.e("CDPay", "回传订单：数据库中有订单，开始回传 ${order}")

                if (BillingStore.reportPurchase(
                        order.jumpUrl,
                        order.cdOrderId,
                        purchase.orderId,
                        purchase.packageName
                    )
                ) {
                    Log.e("CDPay", "回传订单：数据库中有订单，回传成功，删除订单记录 ${order}")
                    // Deleting only after success keeps the order in the store when reporting
                    // fails.
                    BillingStore.deleteOrder(order.cdOrderId)
                } else {
                    Log.e("CDPay", "回传订单：数据库中有订单，回传失败 ${order}")
                }
            } else {
                Log.e("CDPay", "回传订单：数据库中无订单，取Play中的订单号直接回传订单 ${purchase}")
                //本地数据库中没有订单时，仍将Play中的订单号回传给服务器

                var uid = purchase.accountIdentifiers?.obfuscatedAccountId ?: ""
                // With no account id there is nothing to report under, so recovery stops here.
                if (uid.isBlank()) {
                    return
                }

                if (CDPay.playPurchaseCallbackUrl.isNullOrBlank()) {
                    if (!CDPay.isPayConfigPrepared()) {
                        CDPay.requestPayConfig()
                    }

                    // A missing pay channel or a purchase with no products ends recovery without
                    // reporting.
                    val payChannel =
                        CDPay.getPayChannelItemByPayCodeType(12, -1) ?: return
                    val productId = purchase.products.getOrNull(0) ?: return

                    // For example, package app.demo and product coin_pack give app.demo|coin_pack.
                    val extStr =
                        CDComponent.context.packageName + "|" + productId
                    val result = CDPay.createOrder(
                        payChannel.payType,
                        payChannel.payId,
                        0,
                        productId,
                        "",
                        "0",
                        "0",
                        "",
                        "",
                        extStr,
                        null
                    ) ?: return
                    // The created order only supplies the callback URL. Storing it on CDPay lets
                    // later recoveries skip this step.
                    if (!result.isSuccess) return
                    if (!result.jumpUrl.isNullOrBlank()) {
                        CDPay.playPurchaseCallbackUrl = result.jumpUrl
                    }
                }



                // Checked again because order creation may leave the URL blank.
                if (CDPay.playPurchaseCallbackUrl.isNullOrBlank()) return

                // The account id takes the slot that a matched order fills with its own order id.
                val isSuccess = BillingStore.reportPurchase(
                    CDPay.playPurchaseCallbackUrl,
                    uid,
                    purchase.orderId,
                    purchase.packageName
                )

                Log.e("CDPay", "回传订单：数据库中无订单，取Play中的订单号直接回传订单，回传${isSuccess} ${purchase}")
            }
        } catch (e: Exception) {
        }
    }
}
