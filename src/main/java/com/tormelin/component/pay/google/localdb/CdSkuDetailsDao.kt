/*
 * Gives Room access to the cached product details table, which is keyed by sku. Rows can be looked
 * up by sku or by product type, either "inapp" or "subs".
 */
package com.tormelin.component.pay.google.localdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.android.billingclient.api.SkuDetails

@Dao
interface CdSkuDetailsDao {

    /**
     * With REPLACE, inserting a sku that already exists overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cdSkuDetails: CdSkuDetails)

    fun insert(skuDetails: SkuDetails): SkuDetails {
        throw NullPointerException()
    }

    @Update
    fun update(cdSkuDetails: CdSkuDetails)

    /**
     * Returns null when no row has that sku.
     */
    @Query("SELECT * FROM CdSkuDetails WHERE sku = :id")
    fun getById(id: String): CdSkuDetails?

    @Query("SELECT * FROM CdSkuDetails WHERE type = 'inapp'")
    fun getInappSkuDetails(): List<CdSkuDetails>

    @Query("SELECT * FROM CdSkuDetails WHERE type = 'subs'")
    fun getSubscriptionSkuDetails(): List<CdSkuDetails>

}
