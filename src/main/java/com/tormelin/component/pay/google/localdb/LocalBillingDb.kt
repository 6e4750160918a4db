/*
 * Room database holding purchase orders and cached product details, reached through one lazily
 * built, process-wide instance whose two DAOs read and write those tables.
 */
package com.tormelin.component.pay.google.localdb

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [PurchaseOrder::class, CdSkuDetails::class], version = 1, exportSchema = false)
@TypeConverters(PurchaseTypeConverter::class)
abstract class LocalBillingDb : RoomDatabase() {

    abstract fun purchaseOrderDao(): PurchaseOrderDao

    abstract fun cdSkuDetailsDao(): CdSkuDetailsDao

    companion object {

        @Volatile
        private var instance: LocalBillingDb? = null

        /**
         * The volatile read skips the lock once built; the second check inside the lock stops two
         * threads from each building a database.
         */
        fun getInstance(context: Context): LocalBillingDb =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, LocalBillingDb::class.java, "local_billing_db")
                    .build()
                    .also { instance = it }
            }
    }
}
