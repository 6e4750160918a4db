/*
 * Asks the manager's billing client for product details with the given params and suspends until
 * the answer comes; the result is returned unchecked.
 */
package com.tormelin.component.pay.google

import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

/** 查询发起支付的商品详情 */
class ProductDetailsLambda(
    private val manager: GooglePayManager,
    private val params: QueryProductDetailsParams,
) {
    suspend fun run(): ProductDetailsResult = manager.getBillingClient().queryProductDetails(params)
}
