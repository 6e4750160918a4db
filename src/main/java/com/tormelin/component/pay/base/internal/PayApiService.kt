package com.tormelin.component.pay.base.internal

import IIlllll.Wwwwwwwwww_2
import IIlllll.Wwwwwwwwwwwwwwwwwwww_2
import IIlllll.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2
import IIlllll.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww
import IIlllll.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2
import IIlllll.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2
import com.tormelin.component.http.CDHttpRetryInterceptor
import com.tormelin.component.httpbiz.CDResponseAnnotation
import com.tormelin.component.pay.base.model.PayHttpRespData
import okhttp32.Wwwwwwwww_2

internal interface PayApiService {

    /**
     * Unlike the two calls below, createOrder carries no NeedRetry mark.
     */
    @CDResponseAnnotation(responseObjectToString = true)
    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww
    @Wwwwwwwwwwwwwwwwwwww_2
    suspend fun createOrder(
        @Wwwwwwwwww_2 platform: String,
        @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 params: Map<String, String>
    ): PayHttpRespData

    /**
     * Marked NeedRetry, so the same purchase report may be sent more than once.
     */
    @CDHttpRetryInterceptor.NeedRetry
    @CDResponseAnnotation
    @Wwwwwwwwwwwwwwwwwwww_2
    suspend fun callbackPurchaseHistory(
        @Wwwwwwwwww_2 token: String,
        @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 body: Wwwwwwwww_2
    ): String

    /**
     * The result comes back as a plain String; this call is also marked NeedRetry.
     */
    @CDHttpRetryInterceptor.NeedRetry
    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2
    suspend fun getAsString(@Wwwwwwwwww_2 link: String): String
}
