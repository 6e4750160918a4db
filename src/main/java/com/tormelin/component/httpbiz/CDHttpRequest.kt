/*
 * Shares one client and one Retrofit, both built on first use, across every service that
 * getApiService returns. Converters are tried in the order they are added. The annotation factory
 * declines unless the method asks for objects as text; scalars then take String replies, and Gson
 * takes the rest.
 */
package com.tormelin.component.httpbiz

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import com.tormelin.component.http.CDHttpDetailLoggingInterceptor
import com.tormelin.component.http.CDHttpRetryInterceptor
import java.lang.reflect.Type
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The one HTTP stack for server calls: every call passes CDHttpRetryInterceptor and
 * CDHttpDetailLoggingInterceptor. Service methods give their full address with @Url.
 */
object CDHttpRequest {

    private val gson = Gson()

    /**
     * The retry interceptor is added first, so it wraps the logging one and every retry is logged
     * again.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(CDHttpRetryInterceptor())
            .addInterceptor(CDHttpDetailLoggingInterceptor())
            .build()
    }

    private val retrofit: Retrofit by lazy {
        // Retrofit uses the first factory that returns a converter; Gson accepts any type, so it
        // must stay last or the other two would never be asked.
        Retrofit.Builder()
            // Every call names its address with @Url; this base is never used.
            .baseUrl("http://127.0.0.1/")
            .client(client)
            .addConverterFactory(ResponseAnnotationConverterFactory(gson))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * Every service shares this Retrofit, so all of them use the same client and converters.
     */
    fun <T> getApiService(service: Class<T>): T = retrofit.create(service)

    /** Honours CDResponseAnnotation(responseObjectToString = true); other replies go to the next factories. */
    private class ResponseAnnotationConverterFactory(private val gson: Gson) : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? {
            // Retrofit passes the service method's annotations, so the mark is read from the
            // method.
            val mark = annotations.filterIsInstance<CDResponseAnnotation>().firstOrNull()
            if (mark?.responseObjectToString != true) return null
            val adapter = gson.getAdapter(TypeToken.get(type))
            return Converter<ResponseBody, Any?> { body ->
                body.use {
                    // use closes the body even when parsing or conversion throws.
                    val tree = JsonParser.parseString(it.string())
                    if (tree.isJsonObject) {
                        val obj = tree.asJsonObject
                        // toList copies the entries first because add replaces values during the
                        // pass. Only top-level objects change: {"code":0,"data":{"a":1}} becomes
                        // {"code":0,"data":"{\"a\":1}"}, and nested arrays and deeper objects stay
                        // as they are.
                        obj.entrySet().toList().forEach { (key, value) ->
                            if (value.isJsonObject) obj.add(key, JsonPrimitive(value.toString()))
                        }
                    }
                    // A reply that is an array or a primitive reaches the adapter unchanged.
                    adapter.fromJsonTree(tree)
                }
            }
        }
    }
}
