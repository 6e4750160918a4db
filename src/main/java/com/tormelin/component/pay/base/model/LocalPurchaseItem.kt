package com.tormelin.component.pay.base.model

/**
 * A purchase started with Play and not finished yet; parameter, the order's account id, is its
 * cdOrderId.
 */
data class LocalPurchaseItem(
    val productType: String,
    val itemId: String,
    val hwItemId: String,
    val orderPrice: String,
    val parameter: String,
    val jumpUrl: String?,
) {
    val cdOrderId: String get() = parameter
}
