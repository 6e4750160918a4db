/*
 * Queries Google Play for one-time (INAPP) product details for a list of product IDs and appends
 * one PurchaseItemMonetization per returned product that has a one-time offer. Results go only
 * into the caller-supplied monetizations list, which the caller reads after run() returns.
 */
package com.tormelin.component.pay.google

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.tormelin.component.pay.base.model.PurchaseItemMonetization

/** 查询商品详情列表，构造返回 */
class ProductMonetizationLambda(
    private val productIds: ArrayList<String>,
    private val manager: GooglePayManager,
    private val monetizations: ArrayList<PurchaseItemMonetization>,
) {

    /**
     * A non-OK response or any exception adds nothing, so the caller gets an empty or partial list
     * rather than an error.
     */
    suspend fun run() {
        try {
            val idList = ArrayList<QueryProductDetailsParams.Product>()
            // Every ID is tagged INAPP, so only one-time products are requested in this single
            // batched query.
            idList.addAll(productIds.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            })
            val request = QueryProductDetailsParams.newBuilder()
                .setProductList(idList)
                .build()
            val queryResult = manager.getBillingClient().queryProductDetails(request)
            if (queryResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Products without oneTimePurchaseOfferDetails are skipped; the first constructor
                // argument is false for every entry added here.
                queryResult.productDetailsList?.forEach { detail ->
                    detail.oneTimePurchaseOfferDetails?.let { offer ->
                        monetizations.add(
                            PurchaseItemMonetization(
                                false,
                                detail.productId,
                                offer.formattedPrice,
                                offer.priceAmountMicros,
                                offer.priceCurrencyCode
                            )
                        )
                    }
                }
            }
        } catch (_: Exception) {
            // 忽略异常
        }
    }
}
