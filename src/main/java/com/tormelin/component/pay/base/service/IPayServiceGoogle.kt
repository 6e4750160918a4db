/*
 * Extends the base payment contract with Google Play steps: an init call, success, failure and
 * cancel handlers, and a status check after paying. The price lookup accepts a null in-app id list
 * but requires a subscription id list, and answers through OnPurchaseMonetizationListener.
 */
package com.tormelin.component.pay.base.service

import com.tormelin.component.pay.base.model.PayErrorDetailMessage

interface IPayServiceGoogle : IPayService {


    //Google初始化
    fun init()

    fun handleCallbackSuccess(orderId: String, purchaseToken: String)
    fun handleCallbackFailed(errorDetail: PayErrorDetailMessage)
    fun handleCallbackCancel()

    /**
     * 调用谷歌支付接口后返回，检查Play里的订单信息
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

}
