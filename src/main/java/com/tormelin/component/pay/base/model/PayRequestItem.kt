/*
 * A product to pay for; only the exact productType "subs" counts as a subscription.
 */
package com.tormelin.component.pay.base.model

/**
 * 发起支付的商品：itemId为谷歌商品id，hwItemId为华为商品id，productType为"inapp"或"subs"
 */
data class PayRequestItem(
    val itemId: String,
    val hwItemId: String = "",
    val orderPrice: String = "",
    val productType: String = "inapp",
) {
    fun isSubscription() = productType == "subs"
}
