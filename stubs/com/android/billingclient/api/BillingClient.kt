// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry here serves.
// It keeps Play's side in memory: the catalogue the host fills, this client's purchases and history.
// A purchase stays unpaid: a launched flow ends in USER_CANCELED unless a test's own call pays it.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

class BillingClient private constructor(
    private val context: Context,
    private val listener: PurchasesUpdatedListener
) {

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object ConnectionState {
        const val DISCONNECTED = 0
        const val CONNECTING = 1
        const val CONNECTED = 2
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * Records nothing, so build accepts a builder without this call; Play Billing's build
         * throws when pending purchases were not enabled.
         */
        fun enablePendingPurchases() = this
        fun build() = BillingClient(context, requireNotNull(listener) { "Please provide a valid listener for purchases updates." })
    }

    companion object {
        private val catalogue = ConcurrentHashMap<String, ProductDetails>()

        fun newBuilder(context: Context) = Builder(context)

        /** Stand-in only: the host puts a product into Play's catalogue (the Play Console's part). */
        fun addProduct(productId: String, productType: String, formattedPrice: String, priceAmountMicros: Long, priceCurrencyCode: String) {
            catalogue[productId] = ProductDetails(
                productId,
                productType,
                if (productType == ProductType.INAPP) ProductDetails.OneTimePurchaseOfferDetails(formattedPrice, priceAmountMicros, priceCurrencyCode) else null,
                if (productType == ProductType.SUBS) listOf(ProductDetails.SubscriptionOfferDetails(UUID.randomUUID().toString())) else null
            )
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val owned = ArrayList<Pair<String, Purchase>>()
    private val history = ArrayList<Pair<String, Purchase>>()
    private var openFlow: BillingFlowParams? = null

    @Volatile
    var connectionState = ConnectionState.DISCONNECTED
        private set

    val isReady: Boolean get() = connectionState == ConnectionState.CONNECTED

    // Like Play, the answer comes later on the main thread.
    fun startConnection(stateListener: BillingClientStateListener) {
        // Setup here always ends in OK, and onBillingServiceDisconnected is never called, whereas
        // Play Billing can fail the setup or report a lost connection later.
        connectionState = ConnectionState.CONNECTING
        mainHandler.post {
            connectionState = ConnectionState.CONNECTED
            stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, ""))
        }
    }

    fun endConnection() {
        // Goes back to DISCONNECTED, so startConnection works again; Play Billing moves the client
        // to a closed state, after which it can't be used again.
        connectionState = ConnectionState.DISCONNECTED
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // The activity is ignored because no purchase screen is shown; Play Billing launches its
        // purchase screen from that activity.
        if (!isReady) return disconnected()
        synchronized(this) { openFlow = params }
        // Nobody pays: the user closes the sheet.
        mainHandler.post {
            val unpaid = synchronized(this) { (openFlow === params).also { if (it) openFlow = null } }
            if (unpaid) listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null)
        }
        return BillingResult(BillingResponseCode.OK, "")
    }

    /** Stand-in only, for tests: pays the open flow; Play keeps the purchase and reports it on the main thread. */
    fun completePurchase(): Purchase {
        val flow = synchronized(this) { checkNotNull(openFlow) { "no open billing flow" }.also { openFlow = null } }
        val details = flow.productDetailsParamsList.first().productDetails
        val json = JSONObject()
            .put("orderId", "GPA." + UUID.randomUUID())
            .put("packageName", context.packageName)
            .put("productIds", JSONArray(listOf(details.productId)))
            .put("purchaseTime", System.currentTimeMillis())
            .put("purchaseState", 0)
            .put("purchaseToken", UUID.randomUUID().toString())
            .put("quantity", 1)
            .put("obfuscatedAccountId", flow.obfuscatedAccountId)
            .put("acknowledged", false)
        val purchase = signed(json)
        synchronized(this) {
            owned += details.productType to purchase
            history += details.productType to purchase
        }
        mainHandler.post {
            listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK, ""), mutableListOf(purchase))
        }
        return purchase
    }

    internal fun productDetails(params: QueryProductDetailsParams): ProductDetailsResult {
        if (!isReady) return ProductDetailsResult(disconnected(), null)
        val found = params.productList.mapNotNull { asked ->
            catalogue[asked.productId]?.takeIf { it.productType == asked.productType }
        }
        return ProductDetailsResult(BillingResult(BillingResponseCode.OK, ""), found)
    }

    internal fun purchases(params: QueryPurchasesParams): PurchasesResult {
        if (!isReady) return PurchasesResult(disconnected(), emptyList())
        val list = synchronized(this) { owned.filter { it.first == params.productType }.map { it.second } }
        return PurchasesResult(BillingResult(BillingResponseCode.OK, ""), list)
    }

    internal fun purchaseHistory(params: QueryPurchaseHistoryParams): PurchaseHistoryResult {
        if (!isReady) return PurchaseHistoryResult(disconnected(), null)
        val list = synchronized(this) {
            history.filter { it.first == params.productType }.map { PurchaseHistoryRecord(it.second.originalJson, it.second.signature) }
        }
        return PurchaseHistoryResult(BillingResult(BillingResponseCode.OK, ""), list)
    }

    internal fun consume(params: ConsumeParams): ConsumeResult {
        if (!isReady) return ConsumeResult(disconnected(), null)
        // Play consumes only in-app purchases.
        val removed = synchronized(this) { owned.removeAll { it.first == ProductType.INAPP && it.second.purchaseToken == params.purchaseToken } }
        if (!removed) return ConsumeResult(BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"), null)
        return ConsumeResult(BillingResult(BillingResponseCode.OK, ""), params.purchaseToken)
    }

    internal fun acknowledge(params: AcknowledgePurchaseParams): BillingResult = synchronized(this) {
        if (!isReady) return disconnected()
        val index = owned.indexOfFirst { it.second.purchaseToken == params.purchaseToken }
        if (index < 0) return BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned")
        val (type, purchase) = owned[index]
        if (purchase.isAcknowledged) return BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Already acknowledged")
        owned[index] = type to signed(JSONObject(purchase.originalJson).put("acknowledged", true))
        BillingResult(BillingResponseCode.OK, "")
    }

    private fun disconnected() = BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected")

    // Play signs the purchase data; here the signature is a digest of it.
    private fun signed(json: JSONObject): Purchase {
        val text = json.toString()
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
        return Purchase(text, Base64.encodeToString(digest, Base64.NO_WRAP))
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class BillingResult(val responseCode: Int, val debugMessage: String)
