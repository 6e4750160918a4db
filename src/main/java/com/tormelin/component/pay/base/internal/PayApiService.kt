/*
 * Declares suspend Retrofit payment calls; each takes its full target URL per call through @Url,
 * so one service instance can reach any host.
 */
package com.tormelin.component.pay.base.internal

import retrofit2.http.Url
import retrofit2.http.POST
import retrofit2.http.GET
import retrofit2.http.FormUrlEncoded
import retrofit2.http.FieldMap
import retrofit2.http.Body
import com.tormelin.component.http.CDHttpRetryInterceptor
import com.tormelin.component.httpbiz.CDResponseAnnotation
import com.tormelin.component.pay.base.model.PayHttpRespData
import okhttp3.RequestBody

internal interface PayApiService {

    /**
     * Sends params as form-encoded fields by POST to the URL passed as platform.
     */
    @CDResponseAnnotation(responseObjectToString = true)
    @FormUrlEncoded
    @POST
    suspend fun createOrder(
        @Url platform: String,
        @FieldMap params: Map<String, String>
    ): PayHttpRespData

    /**
     * Marked for the retry interceptor; the body is sent unchanged, and the reply comes back as a
     * String.
     */
    @CDHttpRetryInterceptor.NeedRetry
    @CDResponseAnnotation
    @POST
    suspend fun callbackPurchaseHistory(
        @Url token: String,
        @Body body: RequestBody
    ): String

    /**
     * Fetches any URL by GET, marked for retry, returning the body as text.
     */
    @CDHttpRetryInterceptor.NeedRetry
    @GET
    suspend fun getAsString(@Url link: String): String
}
