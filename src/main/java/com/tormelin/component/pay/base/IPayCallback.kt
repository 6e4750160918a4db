/*
 * Receives a payment's outcome: success with order id and receipt, failure with details, or
 * cancellation.
 */
package com.tormelin.component.pay.base

import com.tormelin.component.pay.base.model.PayErrorDetailMessage

interface IPayCallback {
    fun success(orderId: String, receipt: String)

    fun failed(code: Int, detailMessage: PayErrorDetailMessage)

    fun cancel()
}
