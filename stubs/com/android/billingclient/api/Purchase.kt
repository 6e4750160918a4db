// Stand-in for Google Play Billing: purchases and history records, read from their JSON as Play's are.
package com.android.billingclient.api

import org.json.JSONArray
import org.json.JSONObject

/**
 * Play's Purchase equals another with the same JSON and signature, but this stub keeps identity
 * equality.
 */
class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    class AccountIdentifiers internal constructor(val obfuscatedAccountId: String?)

    val orderId: String get() = json.optString("orderId")
    val packageName: String get() = json.optString("packageName")
    val purchaseToken: String get() = json.optString("token", json.optString("purchaseToken"))
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged", true)
    val products: ArrayList<String> get() = productsOf(json)

    // Play writes 4 for a pending purchase; any other value is a completed one.
    val purchaseState: Int
        get() = if (json.optInt("purchaseState", 1) == 4) PurchaseState.PENDING else PurchaseState.PURCHASED

    val accountIdentifiers: AccountIdentifiers?
        get() = json.optString("obfuscatedAccountId").takeIf { it.isNotEmpty() }?.let { AccountIdentifiers(it) }

    override fun toString() = "Purchase. Json: $originalJson"
}

/**
 * This stub also keeps identity equality, unlike Play's record, which compares JSON and signature.
 */
class PurchaseHistoryRecord(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    val developerPayload: String get() = json.optString("developerPayload")
    val purchaseTime: Long get() = json.optLong("purchaseTime")
    val purchaseToken: String get() = json.optString("token", json.optString("purchaseToken"))
    val quantity: Int get() = json.optInt("quantity", 1)
    val products: List<String> get() = productsOf(json)
    val skus: ArrayList<String> get() = productsOf(json)

    override fun toString() = "PurchaseHistoryRecord. Json: $originalJson"
}

/** Only named as a type by CdSkuDetailsDao. */
class SkuDetails

private fun productsOf(json: JSONObject): ArrayList<String> {
    val list = ArrayList<String>()
    val ids: JSONArray? = json.optJSONArray("productIds")
    if (ids != null) {
        for (i in 0 until ids.length()) list += ids.optString(i)
    } else if (json.has("productId")) {
        list += json.optString("productId")
    }
    return list
}
