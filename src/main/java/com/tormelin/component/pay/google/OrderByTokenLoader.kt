/*
 * Looks up the locally stored purchase order for one purchase token. A database exception gives
 * null, the same result as no match.
 */
package com.tormelin.component.pay.google

import com.tormelin.component.pay.google.localdb.PurchaseOrder

internal class OrderByTokenLoader(private val purchaseToken: String) {

    suspend operator fun invoke(): PurchaseOrder? {
        return try {
            BillingStore.localBillingDb.purchaseOrderDao().getByPurchaseToken(purchaseToken)
        } catch (e: Exception) {
            null
        }
    }

}
