package com.tormelin.component.pay.google.localdb

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * @param originalJson SkuDetails的原始json
 * @param type 商品类型 - "subs"订阅类型，"inapp"内购类型
 */
@Entity
data class CdSkuDetails(
    @PrimaryKey val sku: String,
    val originalJson: String,
    val type: String,
    val price: String,
    val title: String,
    var description: String,
)
