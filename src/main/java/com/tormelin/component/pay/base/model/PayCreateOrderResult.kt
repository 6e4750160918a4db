package com.tormelin.component.pay.base.model

/**
 * The pay server's answer to an order: parameter is the order id (the Play account id of the
 * purchase), jumpUrl the address the paid purchase is reported to.
 */
data class PayCreateOrderResult(
    val parameter: String = "",
    val jumpUrl: String? = null,
    val isSuccess: Boolean = false,
)
