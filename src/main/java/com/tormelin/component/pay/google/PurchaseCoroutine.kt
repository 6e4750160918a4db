/*
 * Starts a Google Play purchase for one PayRequestItem. It queries product details as SUBS or
 * INAPP on the IO dispatcher and picks the product whose ID matches itemId. It then records a
 * LocalPurchaseItem in the manager's pending map and launches the billing flow on hostActivity. A
 * failure before or at launch is reported to the manager's listener through PayNotifier with stage
 * 4, and any exception with code 1000 and stage 6. A successful launch sends no notification from
 * this class.
 */
package com.tormelin.component.pay.google

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.tormelin.component.pay.base.model.LocalPurchaseItem
import com.tormelin.component.pay.base.model.PayCreateOrderResult
import com.tormelin.component.pay.base.model.PayRequestItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchaseCoroutine(
    private val purchaseItem: PayRequestItem,
    private val manager: GooglePayManager,
    private val orderResult: PayCreateOrderResult,
    private val hostActivity: Activity,
) {

    suspend fun run() {
        // 1006 survives when the query is OK but no matching product is found, for example an
        // empty list gives notify(1006, debugMessage, 4). Only a non-OK response replaces it with
        // the billing response code.
        var errorCode = 1006
        // Stays empty when the query is OK and returns products but none has the requested itemId.
        var errorMsg = ""
        try {
            val productType = if (purchaseItem.isSubscription()) {
                BillingClient.ProductType.SUBS
            } else {
                BillingClient.ProductType.INAPP
            }
            var targetDetails: ProductDetails? = null
            val queryParams = QueryProductDetailsParams.newBuilder().setProductList(
                listOf(QueryProductDetailsParams.Product.newBuilder().setProductId(purchaseItem.itemId).setProductType(productType).build())
            ).build()
            // Only the detail query runs on Dispatchers.IO; the code after it runs back on the
            // caller's dispatcher.
            val queryResult = withContext(Dispatchers.IO) {
                ProductDetailsLambda(manager, queryParams).run()
            }
            if (queryResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (queryResult.productDetailsList.isNullOrEmpty()) {
                    Log.e("CDPay", "发起支付: 查询商品详情列表为空")
                    errorMsg = queryResult.billingResult.debugMessage
                } else {
                    // The list is scanned fully, so if several entries share the ID, the last one
                    // is used.
                    queryResult.productDetailsList?.forEach { detail ->
                        if (detail.productId == purchaseItem.itemId) {
                            targetDetails = detail
                        }
                    }
                }
            } else {
                errorCode = queryResult.billingResult.responseCode
                errorMsg = queryResult.billingResult.debugMessage
            }
            // targetDetails is a var captured by the lambda above, so it is copied to a val to
            // allow the null check to smart-cast.
            val details = targetDetails
            if (details == null) {
                manager.getListener()?.let {
                    PayNotifier.notifyListener(it, errorCode, errorMsg, 4)
                }
                // Returning here happens before any pending entry is recorded.
                return
            }
            val localItem = LocalPurchaseItem(
                productType,
                purchaseItem.itemId, // 这里不是hwItemId
                purchaseItem.hwItemId,
                purchaseItem.orderPrice,
                orderResult.parameter,
                orderResult.jumpUrl
            )
            // The entry is keyed by localItem.cdOrderId and is written before launchBillingFlow is
            // called.
            manager.getPendingPurchases()[localItem.cdOrderId] = localItem
            // One-time products need only the details, while subscriptions also carry an offer
            // token.
            val productParams = if (productType == BillingClient.ProductType.INAPP) {
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                    .build()
            } else {
                var offerToken = ""
                try {
                    // The first subscription offer is used, and if there is none or the lookup
                    // throws, an empty token is passed.
                    offerToken = details.subscriptionOfferDetails?.getOrNull(0)?.offerToken ?: ""
                } catch (_: Exception) {
                }
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                    .setOfferToken(offerToken)
                    .build()
            }
            val flowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(orderResult.parameter)
                .setProductDetailsParamsList(listOf(productParams))
                .build()
            val flowResult = manager.getBillingClient().launchBillingFlow(hostActivity, flowParams)
            Log.e("CDPay", "发起支付: 发起的结果 code-" + flowResult.responseCode + " msg-" + flowResult.debugMessage)
            // An OK code only means the flow was started, so only a failed launch is reported
            // here.
            if (flowResult.responseCode != BillingClient.BillingResponseCode.OK) {
                manager.getListener()?.let {
                    PayNotifier.notifyListener(
                        it,
                        flowResult.responseCode,
                        flowResult.debugMessage,
                        4
                    )
                }
            }
        } catch (_: Exception) {
            // Any exception, including one from launchBillingFlow after the pending entry was
            // stored, is reported as 1000 with a null message and stage 6.
            manager.getListener()?.let {
                PayNotifier.notifyListener(
                    it,
                    1000,
                    null,
                    6
                )
            }
        }
    }
}
