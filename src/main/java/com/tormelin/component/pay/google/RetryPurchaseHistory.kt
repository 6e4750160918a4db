/*
 * Reports the store's purchase history of one type to a callback URL. Records are turned into
 * maps, serialized to JSON and hashed with MD5. If the hash matches the one saved for that type,
 * the same list was already sent and nothing is posted. Otherwise, query parameters are appended
 * to the shared URL reference, and the JSON is posted up to three times. The new hash is saved
 * only on a "1|Success" reply.
 */
package com.tormelin.component.pay.google

import android.util.Log

import com.android.billingclient.api.PurchaseHistoryRecord
import com.tormelin.component.core.CDComponent
import com.tormelin.component.httpbiz.CDHttpRequest
import com.tormelin.component.pay.base.PayUtil
import com.tormelin.component.pay.base.internal.PayApiService

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.delay

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 回传历史订单列表
 *
 * @param records 历史订单列表，包含订单信息
 * @param type 支付类型，inapp（内购）或 subs（订阅）
 * @param urlRef 回调URL的引用，用于发送回传请求
 */
suspend fun retryPurchaseHistory(
    records: List<PurchaseHistoryRecord>?,
    type: String,
    urlRef: Ref.ObjectRef<String>
) {
    // 检查历史订单列表是否为空，若为空则直接返回
    if (records.isNullOrEmpty()) {
        return
    }
    // 记录日志，显示回传的订单列表类型和内容
    Log.e("CDPay", "回传历史订单列表: 类型-$type $records")

    // 将PurchaseHistoryRecord对象转换为Map<String, Any>结构
    val arrayList = ArrayList<Map<String, Any?>>()
    // Skipped records are left out of the payload, so they also do not affect the hash.
    records.forEach {
        // 若订单的原始JSON数据为空，则跳过该订单
        if (it.originalJson.isNullOrEmpty()) {
            return@forEach
        }
        arrayList.add(
            hashMapOf(
                Pair("developerPayload", it.developerPayload),
                Pair("originalJson", it.originalJson),
                Pair("products", it.products),
                Pair("purchaseTime", it.purchaseTime),
                Pair("purchaseToken", it.purchaseToken),
                Pair("quantity", it.quantity),
                Pair("signature", it.signature),
                Pair("skus", it.skus),
            )
        )
    }

    // 将订单列表转换为JSON字符串
    val json = PayUtil.toJsonStr(arrayList)
    // 检查JSON字符串是否为空，若为空则直接返回
    if (json.isNullOrEmpty()) {
        return
    }

    // 计算JSON字符串的MD5值，用于判断是否需要回传
    val currentMd5 = PayUtil.md5(json)
    // 获取上次保存的MD5值
    val oldMd5 = BillingStore.savedMd5(type)
    // 若当前MD5与上次一致，则表示无需重复回传
    if (currentMd5 == oldMd5) {
        Log.e("CDPay", "回传历史订单列表：不需要回传，列表md5一致，上次已经回传过")
        return
    }

    // 构建回传URL，添加必要的参数
    if (!urlRef.element.contains("?")) urlRef.element = urlRef.element + "?"
    urlRef.element = "${urlRef.element}&PackageId=${CDComponent.context.packageName}"
    urlRef.element = "${urlRef.element}&UserId=${CDComponent.getInstance().userId}"
    // Any type other than "inapp" is labeled Subs.
    val typeName = if (type == "inapp") "&PayType=InApp" else "&PayType=Subs"
    urlRef.element = "${urlRef.element}$typeName"
    // 获取核心版本号并添加到URL
    val coreVersion = CDComponent.getInstance().coreVersion
    urlRef.element = "${urlRef.element}&corever=$coreVersion"

    // 尝试向服务器发送回传列表，最多尝试3次
    for (i in 0 until 3) {
        try {
            // 获取API服务实例
            val service = CDHttpRequest.getApiService(PayApiService::class.java)
            val body =
                json.toRequestBody("application/json;charset=UTF-8".toMediaType())
            // 发起请求，发送回传列表
            val response = service.callbackPurchaseHistory(urlRef.element, body)
            // 检查响应是否为成功标识
            if (response == "1|Success") {
                // 保存当前MD5值
                BillingStore.saveMd5(type, currentMd5)
                // 记录日志，显示回传成功
                Log.e("CDPay", "回传历史订单列表：成功")
                return
            }
        } catch (e: Exception) {
            // 失败后等待再重试
        }
        // The wait also runs after the final failed attempt, before the function returns.
        delay(500)
    }
}
