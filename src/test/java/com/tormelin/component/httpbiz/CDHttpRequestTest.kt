/*
 * Tests the shared client's PayApiService against MockWebServer and a local PayServer: retries for
 * calls marked for retry, logging that leaves bodies unchanged, and an order-create then upload
 * exchange. Each test enqueues responses, calls the API under runBlocking and checks both the
 * result and what the server received; requestCount accumulates within a test, so later counts
 * include earlier requests.
 */
package com.tormelin.component.httpbiz

import com.google.gson.JsonParser
import com.tormelin.component.pay.base.internal.PayApiService
import java.util.Base64
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import payserver.PayServer
import retrofit2.HttpException

class CDHttpRequestTest {
    private val api = CDHttpRequest.getApiService(PayApiService::class.java)
    /**
     * Binds to an ephemeral loopback port; url is built from that port.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    private val url = "http://127.0.0.1:${server.port}/x"

    @After
    fun tearDown() = server.shutdown()

    /**
     * Passes only if block throws HttpException with the given code; a normal return raises
     * AssertionError, which the catch does not swallow.
     */
    private fun failsWith(code: Int, block: suspend () -> Unit) {
        try {
            runBlocking { block() }
            throw AssertionError("no failure")
        } catch (e: HttpException) {
            assertEquals(code, e.code())
        }
    }

    @Test
    fun needRetryCallsAreSentAgainOthersOnce() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody("ok"))
        assertEquals("ok", api.getAsString(url))
        // The 500 is retried and the second try gets ok, giving two requests.
        assertEquals(2, server.requestCount)

        // The tries are bounded: the last failure reaches the caller.
        repeat(3) { server.enqueue(MockResponse().setResponseCode(503)) }
        failsWith(503) { api.getAsString(url) }
        // Three 503s bring the count from 2 to 5, so the call made three tries before the error
        // surfaced.
        assertEquals(5, server.requestCount)

        // createOrder carries no NeedRetry mark.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody("{\"code\":0}"))
        failsWith(500) { api.createOrder(url, mapOf("productId" to "p")) }
        // Only one request was made, so the queued success response is left unused.
        assertEquals(6, server.requestCount)
    }

    @Test
    fun loggingLeavesRequestAndResponseIntact() = runBlocking {
        // Larger than one buffer segment, with non-ASCII text.
        val big = "é|Success ".repeat(20_000)
        server.enqueue(MockResponse().setBody(big))
        val json = "[{\"purchaseToken\":\"t\"}]"
        val reply = api.callbackPurchaseHistory(url, json.toRequestBody("application/json".toMediaType()))
        assertEquals(big, reply)
        assertEquals(json, server.takeRequest().body.readUtf8())
    }

    @Test
    fun createOrderThenUploadAgainstPayServer() = runBlocking {
        val pay = PayServer()
        try {
            val base = pay.start()
            // The | in ext checks that the value reaches the server's stored order unchanged.
            val resp = api.createOrder("${base}pay/order/create", mapOf("productId" to "gem_1", "ext" to "a|b"))
            assertEquals(0, resp.code)
            // The reply's data object arrives as its JSON text.
            val data = JsonParser.parseString(resp.data).asJsonObject
            val orderId = data["parameter"].asString
            assertEquals(mapOf("productId" to "gem_1", "ext" to "a|b"), pay.orders[orderId])

            val b64 = { s: String -> Base64.getUrlEncoder().encodeToString(s.toByteArray()) }
            val purchase = "{\"orderId\":\"GPA.1\"}"
            // Order id, purchase JSON and signature travel as query parameters, the last two as
            // URL-safe Base64, and are compared with the server's recorded upload.
            val upload = "${data["jumpUrl"].asString}?&OrderId=$orderId" +
                "&GoogleData=${b64(purchase)}&Signature=${b64("sig")}"
            assertEquals("success", api.getAsString(upload))
            assertEquals(listOf(PayServer.Upload(orderId, purchase, "sig")), pay.uploads)
            assertTrue(pay.reports.isEmpty())
        } finally {
            pay.shutdown()
        }
    }
}
