/*
 * Holds details of a payment failure; every field has a default, so it can be built empty.
 */
package com.tormelin.component.pay.base.model

import java.io.Serializable

data class PayErrorDetailMessage(
    val bizMsg: String = "",
    val bizContent: String = "",
    val bizReferer: String = "",
    val bizInPageOperation: String = "",
    val customBizParamMap: HashMap<String, Any?>? = null
) : Serializable
