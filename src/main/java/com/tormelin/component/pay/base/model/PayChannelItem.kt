package com.tormelin.component.pay.base.model

/**
 * A pay channel of the pay config; payCodeType 12 is Google Play.
 */
data class PayChannelItem(
    val payCodeType: Int,
    val payType: Int,
    val payId: Int,
)
