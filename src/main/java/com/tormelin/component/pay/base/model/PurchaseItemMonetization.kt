package com.tormelin.component.pay.base.model

import java.io.Serializable

/**
 * 内购商品信息：商品id、格式化价格、谷歌此商品在当前国家或地区的计费最小单位：micros（百万分之一）、币种
 */
data class PurchaseItemMonetization(
    val isSubs: Boolean,
    val itemId: String, //productId
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
):Serializable
