/*
 * Robolectric tests of the Google Play payment flow: GooglePayService and GooglePayManager run
 * against a BillingClient whose products and purchases the test sets up, sending orders and
 * reports to a local PayServer and keeping rows in LocalBillingDb. setUp points CDPay at the
 * server, clears the database, loads the pay config, registers a coins in-app product and a vip
 * subscription, then initialises the service. Work runs on PayUtil.ioLoaderScope and the main
 * looper, so tests drain or settle before asserting.
 */
package com.tormelin.component.pay

import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType.INAPP
import com.android.billingclient.api.BillingClient.ProductType.SUBS
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.tormelin.component.core.CDComponent
import com.tormelin.component.pay.base.CDPay
import com.tormelin.component.pay.base.IPayCallback
import com.tormelin.component.pay.base.PayUtil
import com.tormelin.component.pay.base.model.PayChannelItem
import com.tormelin.component.pay.base.model.PayCreateOrderResult
import com.tormelin.component.pay.base.model.PayErrorDetailMessage
import com.tormelin.component.pay.base.model.PayRequestItem
import com.tormelin.component.pay.base.model.PurchaseItemMonetization
import com.tormelin.component.pay.base.service.OnPurchaseMonetizationListener
import com.tormelin.component.pay.google.BillingStore
import com.tormelin.component.pay.google.GooglePayManager
import com.tormelin.component.pay.google.GooglePayService
import com.tormelin.component.pay.google.OnPurchaseListener
import com.tormelin.component.pay.google.PurchaseRecoveryTask
import com.tormelin.component.pay.google.localdb.CdSkuDetails
import com.tormelin.component.pay.google.localdb.LocalBillingDb
import com.tormelin.component.pay.google.localdb.PurchaseOrder
import com.tormelin.component.pay.google.retryConsumedOrders
import com.tormelin.component.pay.google.retryPurchaseHistory
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payserver.PayServer

@RunWith(RobolectricTestRunner::class)
class GooglePayTest {
    private val server = PayServer()
    /**
     * Callback results are flattened to strings such as success:order:token, so a test compares
     * the whole sequence in one assertion.
     */
    private val events = CopyOnWriteArrayList<String>()
    private val callback = object : IPayCallback {
        override fun success(orderId: String, receipt: String) { events += "success:$orderId:$receipt" }
        override fun failed(code: Int, detailMessage: PayErrorDetailMessage) { events += "failed:$code:${detailMessage.bizMsg}" }
        override fun cancel() { events += "cancel" }
    }
    private lateinit var service: GooglePayService
    /**
     * These are getters, so they read through whichever service and context setUp installed.
     */
    private val manager get() = service.manager
    private val client get() = manager.getBillingClient()
    private val db get() = LocalBillingDb.getInstance(CDComponent.context)

    @Before
    fun setUp() {
        CDComponent.context = RuntimeEnvironment.getApplication()
        CDPay.serverUrl = server.start()
        CDPay.playPurchaseCallbackUrl = ""
        // Blocks on Dispatchers.IO until the tables are cleared and the pay config is fetched from
        // the server.
        io { db.clearAllTables(); CDPay.requestPayConfig() }
        BillingClient.addProduct("coins", INAPP, "$1", 1_000_000, "USD")
        BillingClient.addProduct("vip", SUBS, "$5", 5_000_000, "USD")
        service = GooglePayService().apply { init() }
        settle()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    /**
     * Joins the IO scope's child jobs until none are left; children is read again on each pass,
     * since finished jobs may have launched new ones.
     */
    private fun drainIo() {
        val jobs = PayUtil.ioLoaderScope.coroutineContext[Job]!!.children
        while (jobs.any()) runBlocking { jobs.toList().joinAll() }
    }

    /**
     * Alternates draining IO jobs and idling the main looper until no IO job remains, because
     * main-thread callbacks can launch more IO work.
     */
    private fun settle() {
        do {
            drainIo()
            shadowOf(Looper.getMainLooper()).idle()
        } while (PayUtil.ioLoaderScope.coroutineContext[Job]!!.children.any())
    }

    /**
     * Creates a server order for productId; the !! turns a null result into an immediate failure.
     */
    private fun order(productId: String = "coins") =
        io { CDPay.createOrder(1, 1, 0, productId, "", "0", "0", "", "", "", null) }!!

    private fun pay(item: PayRequestItem, order: PayCreateOrderResult = order()) =
        service.pay(Robolectric.buildActivity(Activity::class.java).get(), item, order, callback)

    // Pays a flow through the stand-in; Play's report of it waits on the main looper.
    private fun buy(item: PayRequestItem = PayRequestItem("coins"), order: PayCreateOrderResult = order()): Purchase {
        pay(item, order)
        // Runs pay's IO work first, so the flow has been launched before completePurchase finishes
        // it.
        drainIo()
        return client.completePurchase()
    }

    private fun owned(type: String = INAPP) =
        io { client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) }

    private fun purchase(accountId: String) = Purchase(
        JSONObject().put("orderId", "GPA.1").put("packageName", "app").put("productIds", JSONArray(listOf("coins")))
            .put("purchaseToken", UUID.randomUUID().toString()).put("obfuscatedAccountId", accountId).toString(), "sig"
    )

    /**
     * Writes a local order row directly; status 1 is the consumed, awaiting-report state that the
     * resend path loads.
     */
    private fun saveOrder(order: PayCreateOrderResult, purchase: Purchase, status: Int) = io {
        db.purchaseOrderDao().insertPurchaseOrder(PurchaseOrder(order.parameter, purchase.purchaseToken, status, purchase, order.jumpUrl!!))
    }

    private fun orderIds() = io { db.purchaseOrderDao().getAll() }.map { it.cdOrderId }

    @Test
    fun initReportsReadyOrFailure() {
        val seen = mutableListOf<String>()
        val m = GooglePayManager(CDComponent.context)
        m.initialize(object : OnPurchaseListener {
            override fun onReady() { seen += "ready" }
            override fun handleCallbackSuccess(orderId: String, purchaseToken: String) {}
            override fun notifyPayFailure(code: Int, msg: String?) { seen += "fail:$code" }
        }, "")
        // initialize reports nothing synchronously; ready arrives only once settle runs the queued
        // work.
        assertTrue(seen.isEmpty())
        settle()
        // A setup result with code 3 and a disconnect each reach notifyPayFailure, the disconnect
        // as -1.
        m.onBillingSetupFinished(BillingResult(3, "unavailable"))
        m.onBillingServiceDisconnected()
        assertEquals(listOf("ready", "fail:3", "fail:-1"), seen)
    }

    @Test
    fun payLaunchesTheFlow_unpaidCancels_noMatchIsType4() {
        val order = order()
        pay(PayRequestItem("coins"), order)
        settle()
        assertTrue(manager.getPendingPurchases().containsKey(order.parameter))
        // Reusing the order with the unknown product gems cancels the first unpaid flow, then
        // fails with type 4 and code 1006.
        pay(PayRequestItem("gems"), order)
        settle()
        assertEquals(listOf("cancel", "failed:4:code:1006 msg:"), events)
    }

    @Test
    fun paidPurchaseIsReportedOnce_subscriptionWaitsForCheck_failureGoesToCallback() {
        val coins = order()
        val vip = order("vip")
        val p = buy(PayRequestItem("coins"), coins)
        settle()
        // The in-app purchase is consumed after reporting, so the client no longer owns it.
        assertTrue(owned().purchasesList.isEmpty())
        val s = buy(PayRequestItem("vip", productType = SUBS), vip)
        settle()
        // The subscription stays unacknowledged until checkPayStatus runs.
        assertFalse(owned(SUBS).purchasesList.single().isAcknowledged)
        service.checkPayStatus()
        settle()
        assertTrue(owned(SUBS).purchasesList.single().isAcknowledged)
        // Each order is reported once, in purchase order, and its local row is removed.
        assertEquals(listOf(coins.parameter, vip.parameter), server.reports.map { it.orderId })
        assertTrue(orderIds().isEmpty())
        pay(PayRequestItem("coins"))
        // A code 6 update with a null list reaches the callback as failed with the debug message.
        manager.onPurchasesUpdated(BillingResult(6, "boom"), null)
        settle() // the unpaid flow's cancel comes after the failure and is not heard
        val success = listOf(coins to p, vip to s).map { (o, x) -> "success:${o.parameter}:${x.purchaseToken}" }
        assertEquals(success + "failed:6:boom", events)
    }

    @Test
    fun consumeAndAcknowledgeRetryOnlyWhenDisconnected() {
        val p = buy()
        // runTest uses virtual time, so retry delays show up in currentTime without real waiting.
        runTest {
            assertTrue(manager.acknowledgePurchase(p))
            assertTrue(manager.acknowledgePurchase(p)) // ITEM_ALREADY_OWNED
            assertTrue(manager.consumePurchase(p))
            assertFalse(manager.consumePurchase(p)) // ITEM_NOT_OWNED, not retried
            // No delay passed, so none of the connected calls was retried.
            assertEquals(0, currentTime)
            client.endConnection()
            assertFalse(manager.consumePurchase(p))
            assertFalse(manager.acknowledgePurchase(p))
            // With the connection ended, both calls retry before failing, together waiting 14
            // seconds of virtual time.
            assertEquals(14_000, currentTime)
        }
    }

    @Test
    fun playScansFinishAndReportOnlyOnOk() {
        val coins = buy()
        val vip = buy(PayRequestItem("vip", productType = SUBS))
        // A scan result carrying code 6 is ignored, so coins is still owned.
        io { manager.checkUnconsumedPurchases(PurchasesResult(BillingResult(6, ""), listOf(coins))) }
        assertEquals(1, owned().purchasesList.size)
        io { manager.checkUnconsumedPurchases(owned()) }
        io { manager.checkUnacknowledgedSubscriptions(owned(SUBS)) }
        assertTrue(owned().purchasesList.isEmpty())
        assertTrue(owned(SUBS).purchasesList.single().isAcknowledged)
        assertEquals(listOf(coins, vip).map { it.accountIdentifiers!!.obfuscatedAccountId }, server.reports.map { it.orderId })
    }

    @Test
    fun checkPayStatusResendsOrdersFinishesPlayAndUploadsHistory() {
        // A status-1 row stands for a consumed purchase whose report has not been sent.
        val stored = order()
        val storedPurchase = purchase(stored.parameter)
        saveOrder(stored, storedPurchase, 1)
        val p = buy()
        CDPay.playPurchaseCallbackUrl = stored.jumpUrl!!
        service.checkPayStatus()
        drainIo()
        assertEquals(listOf(storedPurchase.originalJson), server.uploads.map { it.googleData })
        assertTrue(orderIds().isEmpty())
        assertEquals(listOf(p.accountIdentifiers!!.obfuscatedAccountId), server.reports.map { it.orderId })
        // The history upload is tagged InApp and its body contains the new purchase's token.
        assertTrue(server.histories.single().let { it.params["PayType"] == "InApp" && p.purchaseToken in it.body })
    }

    @Test
    fun inAppPricesAreAnswered() {
        var prices: List<PurchaseItemMonetization>? = null
        // gems has no product, so only coins comes back; the subscription list is empty and
        // ignored.
        service.requestPurchaseMonetization(arrayListOf("coins", "gems"), arrayListOf(), object : OnPurchaseMonetizationListener {
            override fun onPurchaseItemMonetizationResult(
                inAppItems: ArrayList<PurchaseItemMonetization>?, subItems: ArrayList<PurchaseItemMonetization>?
            ) { prices = inAppItems }
        })
        drainIo()
        assertEquals(listOf(PurchaseItemMonetization(false, "coins", "$1", 1_000_000, "USD")), prices)
    }

    @Test
    fun recoveryWithAndWithoutLocalOrder_blankAccountReportsNothing() {
        val a = order()
        val pa = purchase("other")
        saveOrder(a, pa, 0)
        // The local row found by token decides the reported id, so a is reported rather than the
        // purchase's account id other.
        io { PurchaseRecoveryTask(pa).recover() }
        assertEquals(listOf(a.parameter), server.reports.map { it.orderId })
        assertTrue(orderIds().isEmpty())

        val b = order()
        // With no local row, recovery creates a new server order for the purchase's product and
        // takes the callback URL from its jumpUrl; the three orders are a, b and this one.
        io { PurchaseRecoveryTask(purchase(b.parameter)).recover() }
        assertEquals(b.jumpUrl, CDPay.playPurchaseCallbackUrl)
        assertEquals(3, server.orders.size)
        assertEquals("coins", server.orders.values.last()["productId"])
        assertEquals(listOf(a.parameter, b.parameter), server.reports.map { it.orderId })

        // A blank account id reports nothing.
        io { PurchaseRecoveryTask(purchase("")).recover() }
        assertEquals(2, server.reports.size)
    }

    @Test
    fun resendDeletesOnlyAfterSuccess() {
        val a = order()
        saveOrder(a, purchase(a.parameter), 1)
        // The server records no upload for the unknown id, so only a's row is deleted after its
        // upload succeeds.
        saveOrder(a.copy(parameter = "unknown"), purchase("unknown"), 1)
        io { retryConsumedOrders() }
        assertEquals(listOf(a.parameter), server.uploads.map { it.orderId })
        assertEquals(listOf("unknown"), orderIds())
    }

    @Test
    fun historyUploadedOncePerChange() {
        val url = order().jumpUrl!!
        // Wraps the tokens as coins history records and uploads them to the order's jumpUrl,
        // passed in a Ref.
        fun send(vararg tokens: String) = io {
            val records = tokens.map { PurchaseHistoryRecord(JSONObject().put("productId", "coins").put("purchaseToken", it).toString(), "sig") }
            retryPurchaseHistory(records, INAPP, Ref.ObjectRef<String>().apply { element = url })
        }
        send("t1")
        // An identical list is not sent again; adding t2 changes it and triggers a second upload.
        send("t1")
        assertEquals(1, server.histories.size)
        send("t1", "t2")
        assertEquals(2, server.histories.size)
    }

    @Test
    fun localBillingDbKeepsOrdersAndSkuDetails() = io {
        val p = purchase("acc")
        db.purchaseOrderDao().insertPurchaseOrder(PurchaseOrder("o1", p.purchaseToken, 0, p, "http://127.0.0.1/cb"))
        // BillingStore reads the row the DAO wrote, and the Purchase keeps its JSON and signature
        // through the round trip.
        val found = BillingStore.findOrderByPurchaseToken(p.purchaseToken)!!
        assertEquals(p.originalJson to p.signature, found.purchaseData.originalJson to found.purchaseData.signature)
        // A status-0 row is not among consumed orders; once saved with status 1 it is.
        assertTrue(BillingStore.loadConsumedOrders().isEmpty())
        found.status = 1
        BillingStore.saveOrder(found)
        assertEquals(listOf("o1"), BillingStore.loadConsumedOrders().map { it.cdOrderId })
        BillingStore.deleteOrder("o1")
        assertNull(BillingStore.findOrderByPurchaseToken(p.purchaseToken))
        val skus = db.cdSkuDetailsDao()
        skus.insert(CdSkuDetails("coins", "{}", INAPP, "$1", "Coins", ""))
        skus.insert(CdSkuDetails("vip", "{}", SUBS, "$5", "VIP", ""))
        // getInappSkuDetails filters by type, so vip is left out.
        assertEquals(listOf("coins"), skus.getInappSkuDetails().map { it.sku })
        assertEquals("VIP", skus.getById("vip")?.title)
    }

    @Test
    fun payConfigAndOrders() {
        assertTrue(CDPay.isPayConfigPrepared())
        // Pay code type 12 with -1 matches the channel loaded in setUp; with 7 nothing matches.
        assertEquals(PayChannelItem(12, 1, 1), CDPay.getPayChannelItemByPayCodeType(12, -1))
        assertNull(CDPay.getPayChannelItemByPayCodeType(12, 7))
        val o = order()
        assertTrue(o.isSuccess)
        assertEquals("coins", server.orders[o.parameter]!!["productId"])
        // An empty product id makes order creation fail.
        assertFalse(order("").isSuccess)
    }
}
