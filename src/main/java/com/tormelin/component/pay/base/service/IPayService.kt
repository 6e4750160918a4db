/*
 * Declares one payment entry point that takes the request and an already created order result,
 * with a callback for the outcome.
 */
package com.tormelin.component.pay.base.service

import android.app.Activity
import com.tormelin.component.pay.base.IPayCallback
import com.tormelin.component.pay.base.model.PayCreateOrderResult
import com.tormelin.component.pay.base.model.PayRequestItem

interface IPayService {

    fun pay(
        activity: Activity,
        request: PayRequestItem,
        createOrderResult: PayCreateOrderResult,
        callback: IPayCallback
    )
}
