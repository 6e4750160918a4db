package com.tormelin.component.pay.google.localdb

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.android.billingclient.api.Purchase

/**
 * @param status 1 once Play's purchase is saved in it (consumed, waiting to be reported)
 * @param jumpUrl 订单回传地址
 */
@Entity
data class PurchaseOrder(
    @PrimaryKey val cdOrderId: String,
    var purchaseToken: String,
    var status: Int,
    var purchaseData: Purchase,
    val jumpUrl: String,
)
