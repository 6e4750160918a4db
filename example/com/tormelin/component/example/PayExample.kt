/*
 * Runs the Google pay flow end to end under Robolectric. It sets the shared context and server
 * address, registers two products, initialises the service and asks for their prices. It then
 * loads the pay config, creates an order on the pay server, pays with a real activity and prints
 * whichever callback fires. After each asynchronous step, settle drains the component's background
 * jobs and main-thread posts, so the numbered prints come out in order. The context must be set
 * before init, and requestPayConfig must finish before the channel lookup, which reads the loaded
 * config.
 */
package com.tormelin.component.example

import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.tormelin.component.core.CDComponent
import com.tormelin.component.pay.base.CDPay
import com.tormelin.component.pay.base.IPayCallback
import com.tormelin.component.pay.base.PayUtil
import com.tormelin.component.pay.base.model.PayErrorDetailMessage
import com.tormelin.component.pay.base.model.PayRequestItem
import com.tormelin.component.pay.base.model.PurchaseItemMonetization
import com.tormelin.component.pay.base.service.OnPurchaseMonetizationListener
import com.tormelin.component.pay.google.GooglePayService
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payserver.PayServer

/**
 * The Google pay service as a host app uses it, against the pay server stand-in and the Play
 * Billing stand-in (which leaves every purchase unpaid: the flow ends in a cancel).
 */
@RunWith(RobolectricTestRunner::class)
class PayExample {

    @Test
    fun payWithGooglePlay() {
        val server = PayServer()
        try {
            // The host's start: its context and the pay server's address.
            CDComponent.context = RuntimeEnvironment.getApplication()
            // The returned address is the base every pay URL is appended to, as in
            // "${serverUrl}pay/config".
            CDPay.serverUrl = server.start()
            // The host's products as the Play Console lists them.
            BillingClient.addProduct("coins_100", BillingClient.ProductType.INAPP, "US$0.99", 990_000, "USD")
            // Prices are in micros, one million per unit: 4_990_000 micros is 4.99 USD.
            BillingClient.addProduct("coins_600", BillingClient.ProductType.INAPP, "US$4.99", 4_990_000, "USD")

            val service = GooglePayService()
            // init builds the manager from CDComponent.context, so the context must already be
            // set, as it is above.
            service.init()
            settle()
            println("1. service initialised")

            // The subscription list is empty, and the service never asks subscription prices
            // anyway, so subItems arrives null.
            service.requestPurchaseMonetization(arrayListOf("coins_100", "coins_600"), arrayListOf(),
                object : OnPurchaseMonetizationListener {
                    override fun onPurchaseItemMonetizationResult(
                        inAppItems: ArrayList<PurchaseItemMonetization>?,
                        subItems: ArrayList<PurchaseItemMonetization>?
                    ) {
                        inAppItems?.forEach { println("2. price: ${it.itemId} ${it.formattedPrice} (${it.priceAmountMicros} micros ${it.priceCurrencyCode})") }
                    }
                })
            // The listener runs inside a coroutine on PayUtil.ioLoaderScope; settling here makes
            // the prices print before step 3.
            settle()

            // runBlocking because requestPayConfig and createOrder are suspend functions.
            val order = runBlocking {
                // A failed request is only logged and leaves the config unloaded, so the lookup
                // below returns null and the !! throws.
                CDPay.requestPayConfig()
                // Pay code type 12 is Google Play; payId -1 takes the first such channel.
                val channel = CDPay.getPayChannelItemByPayCodeType(12, -1)!!
                println("3. pay channel: $channel")
                // createOrder returns null when the config is missing or the request fails, and
                // the !! after the block turns that into an exception. ext here is
                // "<packageName>|coins_100".
                CDPay.createOrder(channel.payType, channel.payId, 0, "coins_100", "", "0.99", "0", "", "",
                    CDComponent.context.packageName + "|coins_100", null)
            }!!
            println("4. order: $order")

            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            // pay stores this callback and launches the purchase coroutine; the callback hears at
            // most one of its three outcomes.
            service.pay(activity, PayRequestItem("coins_100", orderPrice = "0.99"), order, object : IPayCallback {
                override fun success(orderId: String, receipt: String) = println("5. paid: $orderId $receipt")
                override fun failed(code: Int, detailMessage: PayErrorDetailMessage) = println("5. failed: $code $detailMessage")
                // Reached when the manager reports failure code 1, the user's cancel.
                override fun cancel() = println("5. cancelled (the billing stand-in leaves it unpaid)")
            })
            // Without this settle, the purchase coroutine could still be running when the server
            // shuts down and nothing would print.
            settle()
        } finally {
            server.shutdown()
        }
    }

    /** Waits for the pay component's background work and runs what it posted to the main thread. */
    private fun settle() {
        // children is a live view of the scope's running jobs, read again on each loop test.
        val jobs = PayUtil.ioLoaderScope.coroutineContext[Job]!!.children
        // Loops because a joined job or a main-thread task can launch new jobs; it stops only when
        // no child is left after idling.
        do {
            runBlocking { jobs.toList().joinAll() }
            // Runs every Runnable posted to the main looper, such as callbacks the billing work
            // handed to the main thread.
            shadowOf(Looper.getMainLooper()).idle()
        } while (jobs.any())
    }
}
