/*
 * init must run first: it builds the GooglePayManager that pay, checkPayStatus and
 * requestPurchaseMonetization all use, and registers this object as its listener. pay stores the
 * caller's callback and starts a purchase coroutine on PayUtil.ioLoaderScope. The manager reports
 * back through notifyPayFailure or handleCallbackSuccess, and each outcome takes and clears the
 * stored callback. There is one callback field, so a second pay before the first ends replaces the
 * first's callback.
 */
package com.tormelin.component.pay.google

import android.app.Activity
import android.util.Log
import com.tormelin.component.core.CDComponent
import com.tormelin.component.pay.base.IPayCallback
import com.tormelin.component.pay.base.PayUtil
import com.tormelin.component.pay.base.model.PayCreateOrderResult
import com.tormelin.component.pay.base.model.PayErrorDetailMessage
import com.tormelin.component.pay.base.model.PayRequestItem
import com.tormelin.component.pay.base.model.PurchaseItemMonetization
import com.tormelin.component.pay.base.service.IPayServiceGoogle
import com.tormelin.component.pay.base.service.OnPurchaseMonetizationListener
import kotlinx.coroutines.launch

/**
 * Google Play 支付服务：连接Play、发起支付，并把支付结果交给发起支付时的回调
 */
class GooglePayService : IPayServiceGoogle, GooglePayListener {

    /**
     * Reading it before init throws; only init assigns it.
     */
    internal lateinit var manager: GooglePayManager
        private set

    private var callback: IPayCallback? = null

    override fun init() {
        manager = GooglePayManager(CDComponent.context)
        // Passes this object as the listener, so the manager's results come back through onReady,
        // notifyPayFailure and handleCallbackSuccess.
        manager.initialize(this, "")
    }

    override fun pay(
        activity: Activity,
        request: PayRequestItem,
        createOrderResult: PayCreateOrderResult,
        callback: IPayCallback
    ) {
        this.callback = callback
        PayUtil.ioLoaderScope.launch {
            // Runs on the IO dispatcher, off the caller's thread, and holds the activity until the
            // purchase ends.
            PurchaseCoroutine(request, manager, createOrderResult, activity).run()
        }
    }

    override fun onReady() {
        Log.e("CDPay", "Play支付库已就绪")
    }

    override fun notifyPayFailure(code: Int, msg: String?) {
        // PayNotifier's types go to failed: type 4 gives failed with code 4, while only code 1
        // cancels.
        if (code == 1) {
            handleCallbackCancel()
        } else {
            // The code is stored in the map so handleCallbackFailed can read it back.
            handleCallbackFailed(PayErrorDetailMessage(msg ?: "", customBizParamMap = hashMapOf("code" to code)))
        }
    }

    // A pay's callback hears one outcome: it is dropped once it has had it.
    private fun takeCallback() = synchronized(this) { callback.also { callback = null } }

    override fun handleCallbackSuccess(orderId: String, purchaseToken: String) {
        takeCallback()?.success(orderId, purchaseToken)
    }

    /**
     * The failure code travels in the detail's customBizParamMap under "code" (-1 when absent).
     */
    override fun handleCallbackFailed(errorDetail: PayErrorDetailMessage) {
        // A "code" that isn't an Int also gives -1.
        takeCallback()?.failed(errorDetail.customBizParamMap?.get("code") as? Int ?: -1, errorDetail)
    }

    override fun handleCallbackCancel() {
        takeCallback()?.cancel()
    }

    override fun checkPayStatus() {
        // No callback is taken here; any result comes back through the listener methods.
        manager.queryUnfinishedPurchases()
    }

    /**
     * Play's product query answers the in-app ids; subscription prices aren't asked, so subItems is
     * null.
     */
    override fun requestPurchaseMonetization(
        inAppIds: ArrayList<String>?,
        subIds: ArrayList<String>,
        listener: OnPurchaseMonetizationListener
    ) {
        // The listener is called on an IO thread, not the main thread.
        PayUtil.ioLoaderScope.launch {
            val inAppItems = ArrayList<PurchaseItemMonetization>()
            ProductMonetizationLambda(inAppIds ?: ArrayList(), manager, inAppItems).run()
            // A null id list is queried as empty, so the listener still gets a list, possibly
            // empty.
            listener.onPurchaseItemMonetizationResult(inAppItems, null)
        }
    }
}
