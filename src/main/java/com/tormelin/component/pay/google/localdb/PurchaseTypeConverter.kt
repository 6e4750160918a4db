/*
 * Lets Room store a Purchase in one text column by joining its original JSON and signature with
 * '|' and splitting them apart again when read.
 */
package com.tormelin.component.pay.google.localdb

import androidx.room.TypeConverter
import com.android.billingclient.api.Purchase

class PurchaseTypeConverter {

    @TypeConverter
    fun toPurchase(purchase: String) =
        purchase.split('|').let { Purchase(it[0], it[1]) }

    @TypeConverter
    fun toString(purchase: Purchase) =
        "${purchase.originalJson}|${purchase.signature}"

}
