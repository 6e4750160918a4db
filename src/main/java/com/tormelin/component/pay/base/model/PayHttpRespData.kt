package com.tormelin.component.pay.base.model

/**
 * The pay server's reply: code 0 means success; with CDResponseAnnotation(responseObjectToString = true)
 * an object in `data` arrives as its JSON text.
 */
data class PayHttpRespData(val code: Int = -1, val msg: String? = null, val data: String? = null)
