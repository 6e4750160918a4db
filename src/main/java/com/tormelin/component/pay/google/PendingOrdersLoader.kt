/*
 * Loads every local purchase order whose status is 1. If the query throws, it returns an empty
 * list instead.
 */
package com.tormelin.component.pay.google

import com.tormelin.component.pay.google.localdb.PurchaseOrder

internal class PendingOrdersLoader {

    suspend operator fun invoke(): List<PurchaseOrder> {
        return try {
            BillingStore.localBillingDb.purchaseOrderDao().getAllByStatus(1)
        } catch (e: Exception) {
            mutableListOf()
        }
    }

}
