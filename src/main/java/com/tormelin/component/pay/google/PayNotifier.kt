package com.tormelin.component.pay.google

/**
 * Reports a purchase that failed before Play took it over: the type (4 could not start, 6 an
 * exception) is the failure code, Play's code and message go with it.
 */
object PayNotifier {
    fun notifyListener(listener: OnPurchaseListener, code: Int, message: String?, type: Int) {
        listener.notifyPayFailure(type, "code:$code msg:${message ?: ""}")
    }
}
