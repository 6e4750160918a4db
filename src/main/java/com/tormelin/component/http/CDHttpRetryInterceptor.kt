package com.tormelin.component.http

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * Sends a call whose service method carries [NeedRetry] up to [maxTries] times, until it gets a
 * successful reply; an IOException or a non-2xx status counts as a failed try. Other calls go once.
 */
class CDHttpRetryInterceptor(private val maxTries: Int = 3) : Interceptor {

    @Target(AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class NeedRetry

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val method = request.tag(Invocation::class.java)?.method()
        if (method?.isAnnotationPresent(NeedRetry::class.java) != true) {
            return chain.proceed(request)
        }
        var tries = 1
        while (true) {
            try {
                val response = chain.proceed(request)
                if (response.isSuccessful || tries >= maxTries) return response
                response.close()
            } catch (e: IOException) {
                if (tries >= maxTries) throw e
            }
            tries++
        }
    }
}
