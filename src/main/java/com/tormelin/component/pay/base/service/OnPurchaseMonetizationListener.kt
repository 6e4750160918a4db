/*
 * Receives in-app and subscription price details as separate lists, either of which may be null.
 */
package com.tormelin.component.pay.base.service

import com.tormelin.component.pay.base.model.PurchaseItemMonetization

interface OnPurchaseMonetizationListener {
    fun onPurchaseItemMonetizationResult(inAppItems: ArrayList<PurchaseItemMonetization>?,subItems:ArrayList<PurchaseItemMonetization>?)
}
