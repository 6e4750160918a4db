package com.tormelin.component.pay.google

import android.content.Context
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import com.tormelin.component.pay.base.CDPay
import com.tormelin.component.pay.base.PayUtil
import com.tormelin.component.pay.base.model.LocalPurchaseItem
import com.tormelin.component.pay.google.localdb.PurchaseOrder

import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves as both the purchase listener and the connection listener of its own client, so every
 * Play callback handled here arrives through the overrides below.
 */
class GooglePayManager(context: Context) : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Built once in init and never replaced; every consume, acknowledge and query call goes
     * through it.
     */
    private val billingClient: BillingClient

    /**
     * Null until initialize runs, so readiness and failures reported before then are dropped by
     * the safe calls.
     */
    private var listener: OnPurchaseListener? = null

    private var developerPayload: String = ""

    private val pendingPurchases: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    companion object {

        // Volatile so a write from one thread is seen by readers on other threads.
        @Volatile
        private var instance: GooglePayManager? = null
    }

    fun getBillingClient() = billingClient

    fun getListener() = listener

    fun getPendingPurchases() = pendingPurchases

    // A finished purchase of a pay started here gets its order row and its success; then it is
    // saved to the local order and reported to the pay server.
    private suspend fun saveFinishedPurchase(purchase: Purchase) {
        // The entry is removed before its type is checked, so a second save of the same purchase
        // finds nothing. This keeps the order row and success callback to one per entry, even when
        // the purchase is saved from more than one path.
        val item = purchase.accountIdentifiers?.obfuscatedAccountId?.let { pendingPurchases.remove(it) } as? LocalPurchaseItem
        if (item != null) {
            // The order gets 0 as its third argument, and a null jumpUrl is stored as an empty
            // string.
            BillingStore.insertOrder(PurchaseOrder(item.cdOrderId, purchase.purchaseToken, 0, purchase, item.jumpUrl ?: ""))
            listener?.handleCallbackSuccess(item.cdOrderId, purchase.purchaseToken)
        }
        // Runs for every finished purchase, whether or not a pending entry was found.
        PurchaseRecoveryTask(purchase).recover()
    }

    init {
        // The manager registers itself as the purchase listener, so every purchase result lands in
        // onPurchasesUpdated. Pending purchases are enabled, but the sweeps below only act on
        // purchases whose state is PURCHASED.
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        // Avoids a second start while a connection is in progress; the outcome of either start
        // arrives in onBillingSetupFinished.
        if (!billingClient.isReady && billingClient.connectionState != BillingClient.ConnectionState.CONNECTING) {
            Log.e("CDPay", "开始连接Play支付库...")
            billingClient.startConnection(this)
        }
    }

    /**
     * 从Play中检查已购买未消费（一次性购买）的订单，逐个消费，失败时按指数退避重试
     */
    suspend fun checkUnconsumedPurchases(result: PurchasesResult) {
        val code = result.billingResult.responseCode
        Log.e(
            "CDPay",
            "从Play中检查已购买未消费（一次性购买）的订单 results: code:$code - msg:${result.billingResult.debugMessage}"
        )
        // Any non-OK query code ends the sweep with nothing consumed; only DEVELOPER_ERROR gets
        // the extra log line.
        if (code != BillingClient.BillingResponseCode.OK) {
            if (code == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                Log.e(
                    "CDPay",
                    "从Play中检查已购买未消费（一次性购买）的订单: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The product ID must match and the APK you are using must be signed with release keys."
                )
            }
            return
        }
        // An empty or null list ends the sweep here.
        if (result.purchasesList.isNullOrEmpty()) {
            Log.e("CDPay", "从Play中检查已购买未消费（一次性购买）的订单: null purchase list")
            return
        }
        Log.e("CDPay", "从Play中检查已购买未消费（一次性购买）的订单: purchase list: ${result.purchasesList}")
        // runCatching isolates each purchase: an exception or return@runCatching ends work on that
        // purchase only, and forEach moves on to the next.
        result.purchasesList?.forEach { purchase ->
            runCatching {
                // Consumes any PURCHASED in-app item whatever its isAcknowledged flag; PENDING
                // items are left alone.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    Log.e("CDPay", "从Play中检查已购买未消费（一次性购买）的订单 - 准备消费掉: $purchase")
                    val consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    var tries = 1
                    // tries runs from 1 to 3, so each purchase gets at most three consume calls.
                    while (tries < 4) {
                        val consumeResult = billingClient.consumePurchase(consumeParams)
                        val responseCode = consumeResult.billingResult.responseCode
                        val debugMessage = consumeResult.billingResult.debugMessage
                        Log.e(
                            "CDPay",
                            "从Play中检查已购买未消费（一次性购买）的订单 - 消费结果:\n$purchase\ncode:$responseCode - msg:$debugMessage"
                        )
                        // OK or ITEM_ALREADY_OWNED counts as done and saves the purchase. Only
                        // SERVICE_DISCONNECTED and ERROR fall through to the wait and retry; any
                        // other code gives up on this purchase.
                        when (consumeResult.billingResult.responseCode) {
                            BillingClient.BillingResponseCode.OK, BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                                saveFinishedPurchase(purchase)
                                return@runCatching
                            }
                            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, BillingClient.BillingResponseCode.ERROR -> Unit
                            else -> return@runCatching
                        }
                        // Waits 1000, 2000, then 4000 ms after attempts 1, 2 and 3. The last wait
                        // also follows the final failure, so a purchase that fails three times
                        // holds the whole sweep for about 7 s.
                        val delayMs = 500L * Math.pow(2.0, tries.toDouble()).toLong()
                        delay(delayMs)
                        // No retry follows attempt 3, so the retry message is logged only after
                        // attempts 1 and 2.
                        if (tries < 3) {
                            Log.e(
                                "CDPay",
                                "从Play中检查已购买未消费（一次性购买）的订单 - 重试消费:\n$purchase\nRetrying($tries) to acknowledge after $delayMs ms\n"
                            )
                        }
                        tries++
                    }
                }
            }
        }
    }

    /**
     * 从Play中检查已购买未确认（订阅）的订单，逐个确认，失败时按指数退避重试
     */
    suspend fun checkUnacknowledgedSubscriptions(result: PurchasesResult) {
        val code = result.billingResult.responseCode
        Log.e(
            "CDPay",
            "从Play中检查已购买未消费（订阅）的订单 results: code:$code - msg:${result.billingResult.debugMessage}"
        )
        if (code != BillingClient.BillingResponseCode.OK) {
            if (code == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                Log.e(
                    "CDPay",
                    "从Play中检查已购买未消费（订阅）的订单: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The product ID must match and the APK you are using must be signed with release keys."
                )
            }
            return
        }
        if (result.purchasesList.isNullOrEmpty()) {
            Log.e("CDPay", "从Play中检查已购买未消费（订阅）的订单: null purchase list")
            return
        }
        Log.e("CDPay", "从Play中检查已购买未消费（订阅）的订单: purchase list ${result.purchasesList}")
        result.purchasesList?.forEach { purchase ->
            runCatching {
                // Only purchased subscriptions that are not yet acknowledged are sent;
                // acknowledged and pending ones are skipped.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                    Log.e("CDPay", "从Play中检查已购买未消费（订阅）的订单: 准备消费掉: $purchase")
                    val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    var tries = 1
                    while (tries < 4) {
                        // Same three-attempt schedule as the in-app sweep, but acknowledgePurchase
                        // yields the BillingResult directly rather than wrapped in a result
                        // object.
                        val acknowledgeResult = billingClient.acknowledgePurchase(acknowledgeParams)
                        val responseCode = acknowledgeResult.responseCode
                        val debugMessage = acknowledgeResult.debugMessage
                        Log.e(
                            "CDPay",
                            "从Play中检查已购买未消费（订阅）的订单 - 消费结果:\n$purchase\nResult code:$responseCode - msg:$debugMessage\n"
                        )
                        when (acknowledgeResult.responseCode) {
                            BillingClient.BillingResponseCode.OK, BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                                saveFinishedPurchase(purchase)
                                return@runCatching
                            }
                            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, BillingClient.BillingResponseCode.ERROR -> Unit
                            else -> return@runCatching
                        }
                        val delayMs = 500L * Math.pow(2.0, tries.toDouble()).toLong()
                        delay(delayMs)
                        if (tries < 3) {
                            Log.e(
                                "CDPay",
                                "从Play中检查已购买未消费（订阅）的订单 - 重试消费:\n$purchase\nRetrying($tries) to acknowledge after $delayMs ms\n"
                            )
                        }
                        tries++
                    }
                }
            }
        }
    }

    fun initialize(listener: GooglePayListener, developerPayload: String) {
        // The listener is set before the readiness check because onBillingSetupFinished reports
        // through the field. That way a connection started here, or one already in progress,
        // reports to this listener.
        this.listener = listener
        this.developerPayload = developerPayload
        if (billingClient.isReady) {
            queryUnfinishedPurchases()
            listener.onReady()
        } else if (!billingClient.isReady && billingClient.connectionState != BillingClient.ConnectionState.CONNECTING) {
            Log.e("CDPay", "开始连接Play支付库...")
            billingClient.startConnection(this)
        }
    }

    /**
     * Reports -1 and does not reconnect. initialize and queryUnfinishedPurchases start a new
     * connection when the client is neither ready nor connecting.
     */
    override fun onBillingServiceDisconnected() {
        Log.e("CDPay", "连接Play支付库被断开连接")
        listener?.notifyPayFailure(-1)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val code = billingResult.responseCode
        Log.e("CDPay", "连接Play支付库结果: code-$code msg-${billingResult.debugMessage}")
        // A successful setup always starts the unfinished-purchase sweep before telling the
        // listener it is ready; any other code goes to notifyPayFailure unchanged.
        if (code == BillingClient.BillingResponseCode.OK) {
            queryUnfinishedPurchases()
            listener?.onReady()
        } else {
            listener?.notifyPayFailure(code)
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        val code = billingResult.responseCode
        val msg = billingResult.debugMessage
        Log.e("CDPay", "支付结果: code-$code msg-$msg")
        // Codes are mapped for the listener: USER_CANCELED becomes 1, and every other non-OK code
        // is passed on with its debug message.
        when (code) {
            BillingClient.BillingResponseCode.OK -> {
                // An OK result with no purchases is still reported as a failure, carrying the OK
                // code itself.
                if (purchases.isNullOrEmpty()) {
                    Log.e("CDPay", "支付结果: 返回的purchases列表为空")
                    listener?.notifyPayFailure(code, msg)
                } else {
                    // The purchases are copied into a new list before the coroutine runs. Those
                    // consumeAll finished are saved and reported.
                    PayUtil.ioLoaderScope.launch {
                        // consumeAll does not check purchaseState, so every purchase in the update
                        // is sent to consume. Those that end in failure are neither saved nor
                        // reported.
                        consumeAll(ArrayList(purchases)).forEach { saveFinishedPurchase(it) }
                    }
                }
                // Launched for every OK result, even with an empty list, and runs concurrently
                // with the consumeAll coroutine. The same purchase can therefore reach
                // saveFinishedPurchase from both, where the pendingPurchases removal keeps it to
                // one order.
                PayUtil.ioLoaderScope.launch {
                    checkUnconsumedPurchases(
                        billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build()
                        )
                    )
                }
            }
            // A user cancel is reported as 1, with no message.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                listener?.notifyPayFailure(1)
            }
            else -> listener?.notifyPayFailure(code, msg)
        }
    }

    /**
     * 检查数据库中已消费未消回传的订单、Play中未消费的订单以及历史订单列表
     */
    fun queryUnfinishedPurchases() {
        Log.e("CDPay", "开始检查数据库中已消费未消回传的订单、Play中未消费的订单以及历史订单列表")
        // Launched even when the client is not ready. If that path starts a connection, the
        // successful setup calls this method again and launches it a second time.
        PayUtil.ioLoaderScope.launch {
            retryConsumedOrders()
        }
        if (billingClient.isReady) {
            // The in-app and subscription sweeps run in separate coroutines, in parallel.
            PayUtil.ioLoaderScope.launch {
                checkUnconsumedPurchases(
                    billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                )
            }
            PayUtil.ioLoaderScope.launch {
                checkUnacknowledgedSubscriptions(
                    billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                )
            }
            // Each list gets its own ref: retryPurchaseHistory extends the URL in place.
            if (CDPay.playPurchaseCallbackUrl.isNotBlank()) {
                PayUtil.ioLoaderScope.launch {
                    for (type in listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
                        // INAPP history is handled first and then SUBS in the same coroutine, so
                        // the SUBS query waits until retryPurchaseHistory for INAPP returns.
                        val history = billingClient.queryPurchaseHistory(
                            QueryPurchaseHistoryParams.newBuilder().setProductType(type).build()
                        )
                        val urlRef = Ref.ObjectRef<String>().apply { element = CDPay.playPurchaseCallbackUrl }
                        retryPurchaseHistory(history.purchaseHistoryRecordList, type, urlRef)
                    }
                }
            }
        } else {
            Log.e("CDPay", "从Play中检查已购买未消费和历史订单列表: Play支付库未连接")
            // isReady is already false in this branch, so only an in-progress connection stops a
            // new start.
            if (!billingClient.isReady && billingClient.connectionState != BillingClient.ConnectionState.CONNECTING) {
                Log.e("CDPay", "开始连接Play支付库...")
                billingClient.startConnection(this)
            }
        }
    }

    // Up to three attempts; waits with exponential backoff after a disconnection or error.
    suspend fun consumePurchase(purchase: Purchase): Boolean {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        var tries = 1
        while (tries < 4) {
            val consumeResult = billingClient.consumePurchase(consumeParams)
            Log.e(
                "CDPay", "发起支付后的消费结果: " +
                        "Response code:${consumeResult.billingResult.responseCode} - msg:${consumeResult.billingResult.debugMessage}\n${purchase}"
            )
            // Returns true on OK or ITEM_ALREADY_OWNED. It returns false at once for any code
            // other than SERVICE_DISCONNECTED and ERROR, and false after the third retryable
            // failure.
            when (consumeResult.billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK, BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    return true
                }
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, BillingClient.BillingResponseCode.ERROR -> Unit
                else -> {
                    return false
                }
            }
            // Waits 1000, 2000, then 4000 ms; the 4000 ms wait also runs before the final false.
            val delayMs = Math.pow(2.0, tries.toDouble()).toLong() * 500L
            delay(delayMs)
            if (tries < 3) {
                Log.e(
                    "CDPay", "发起支付后的消费结果: " +
                            "Retrying($tries) to consume after $delayMs ms\n${purchase}"
                )
            }
            tries++
        }
        return false
    }

    // Up to three attempts; waits with exponential backoff after a disconnection or error.
    suspend fun acknowledgePurchase(purchase: Purchase): Boolean {
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        var tries = 1
        while (tries < 4) {
            val acknowledgePurchaseResult = billingClient.acknowledgePurchase(acknowledgeParams)
            Log.e(
                "CDPay", "发起支付后的订阅确认:\n${purchase}\n" +
                        "Result code:${acknowledgePurchaseResult.responseCode} " +
                        "- msg:${acknowledgePurchaseResult.debugMessage}\n"
            )
            // Same outcome rules as consumePurchase: OK or ITEM_ALREADY_OWNED gives true,
            // SERVICE_DISCONNECTED or ERROR retries, and any other code gives false.
            when (acknowledgePurchaseResult.responseCode) {
                BillingClient.BillingResponseCode.OK, BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    return true
                }
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, BillingClient.BillingResponseCode.ERROR -> Unit
                else -> {
                    return false
                }
            }
            val delayMs = Math.pow(2.0, tries.toDouble()).toLong() * 500L
            delay(delayMs)
            if (tries < 3) {
                Log.e(
                    "CDPay", "发起支付后的订阅确认:\n${purchase}\n" +
                            "Retrying($tries) to acknowledge after $delayMs ms\n"
                )
            }
            tries++
        }
        return false
    }

    /**
     * Consumes one purchase at a time on Dispatchers.IO and returns those that succeeded, in input
     * order. Null or empty input returns an empty list without touching the client. Example: for
     * three purchases where the second gets a non-retryable code, the result holds the first and
     * third.
     */
    suspend fun consumeAll(list: ArrayList<Purchase>?) : ArrayList<Purchase> {
        val result = ArrayList<Purchase>()
        if (list.isNullOrEmpty()) return result
        withContext(Dispatchers.IO) {
            list.forEach { purchase ->
                if (consumePurchase(purchase)) {
                    result += purchase
                }
            }
        }
        return result
    }

    /**
     * Same as consumeAll but acknowledges each purchase; with retries, one purchase can take up to
     * 7 s of waiting before the next starts.
     */
    suspend fun acknowledgeAll(list: ArrayList<Purchase>?) : ArrayList<Purchase> {
        val result = ArrayList<Purchase>()
        if (list.isNullOrEmpty()) return result
        withContext(Dispatchers.IO) {
            list.forEach { purchase ->
                if (acknowledgePurchase(purchase)) {
                    result += purchase
                }
            }
        }
        return result
    }
}
