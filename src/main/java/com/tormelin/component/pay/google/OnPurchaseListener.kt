package com.tormelin.component.pay.google

/**
 * What GooglePayManager tells its user: Play is ready, a purchase finished, or a purchase (or the
 * connection) failed. Code 1 is the user's cancel.
 */
interface OnPurchaseListener {
    fun onReady()

    fun handleCallbackSuccess(orderId: String, purchaseToken: String)

    fun notifyPayFailure(code: Int, msg: String? = null)
}

typealias GooglePayListener = OnPurchaseListener
