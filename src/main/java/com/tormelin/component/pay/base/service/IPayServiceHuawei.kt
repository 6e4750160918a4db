/*
 * Extends the base payment contract with Huawei steps: an init call, success, failure and cancel
 * handlers, and a status check after paying. The price lookup accepts a null in-app id list but
 * requires a subscription id list. An extra call opens Huawei's subscription manager from an
 * Activity.
 */
package com.tormelin.component.pay.base.service

import android.app.Activity
import com.tormelin.component.pay.base.model.PayErrorDetailMessage

interface IPayServiceHuawei: IPayService {

    //华为连接初始化
    fun init()

    fun handleCallbackSuccess(orderId: String, purchaseToken: String)
    fun handleCallbackFailed(errorDetail: PayErrorDetailMessage)
    fun handleCallbackCancel()

    /**
     * 调用华为支付接口后返回，检查华为订单信息
     */
    fun checkPayStatus()

    /**
     * 便捷方法用来获取多个商品信息
     *
     * @param inAppIds      需要获取的内购商品Id
     * @param subIds        需要获取的订阅商品Id
     * @param listener      获取商品信息后的回调
     */
    fun requestPurchaseMonetization(inAppIds: ArrayList<String>?, subIds: ArrayList<String>,listener: OnPurchaseMonetizationListener)


    /**
     * 打开华为官方订阅商品管理主界面
     */
    fun openSubscribeManager(activity: Activity)

}
