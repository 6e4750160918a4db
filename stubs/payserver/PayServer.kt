/*
 * Stand-in for the pay server (the real one can't be had): a small working server on this machine
 * (127.0.0.1, a port the host picks), served by the JDK's HTTP server. It keeps what it is sent
 * (orders, order uploads, purchase reports, purchase histories) and answers from that.
 */
package payserver

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID

class PayServer(private val channels: List<Channel> = listOf(Channel(payCodeType = 12, payType = 1, payId = 1))) {

    /** A pay channel as the config lists it; pay code type 12 is Google Play. */
    data class Channel(val payCodeType: Int, val payType: Int, val payId: Int)

    /** An accepted order upload, GoogleData and Signature Base64-decoded. */
    data class Upload(val orderId: String, val googleData: String, val signature: String?)

    /** An accepted purchase report. */
    data class Report(val orderId: String, val googleOrderId: String?, val packageName: String?)

    /** A stored purchase history: the callback's query parameters and the JSON array body. */
    data class History(val params: Map<String, String>, val body: String)

    private class Reply(val code: Int, val contentType: String, val body: String)

    private var server: HttpServer? = null
    private val gson = Gson()
    private val lock = Any()
    private val orderMap = LinkedHashMap<String, Map<String, String>>()
    private val uploadList = ArrayList<Upload>()
    private val reportList = ArrayList<Report>()
    private val historyList = ArrayList<History>()
    private var base = ""

    /** Order id -> all form fields it was created with. */
    val orders: Map<String, Map<String, String>> get() = synchronized(lock) { LinkedHashMap(orderMap) }
    val uploads: List<Upload> get() = synchronized(lock) { ArrayList(uploadList) }
    val reports: List<Report> get() = synchronized(lock) { ArrayList(reportList) }
    val histories: List<History> get() = synchronized(lock) { ArrayList(historyList) }

    /** Starts serving and returns the base URL, ending in "/". */
    fun start(): String {
        val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        httpServer.createContext("/") { exchange ->
            try {
                send(exchange, answer(exchange))
            } finally {
                exchange.close()
            }
        }
        httpServer.start()
        server = httpServer
        base = "http://127.0.0.1:${httpServer.address.port}/"
        return base
    }

    fun shutdown() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange): Reply {
        val query = parseForm(exchange.requestURI.rawQuery ?: "")
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        return when ("${exchange.requestMethod} ${exchange.requestURI.path}") {
            "GET /pay/config" -> json(
                mapOf("createOrderUrl" to "${base}pay/order/create", "channels" to channels)
            )
            "POST /pay/order/create" -> createOrder(parseForm(body))
            "GET /pay/google/callback" -> if (query.containsKey("GoogleData")) upload(query) else report(query)
            "POST /pay/google/callback" -> history(query, body)
            else -> Reply(404, "text/plain; charset=utf-8", "not found")
        }
    }

    private fun send(exchange: HttpExchange, reply: Reply) {
        val bytes = reply.body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun createOrder(fields: Map<String, String>): Reply {
        if (fields["productId"].isNullOrBlank()) {
            return json(mapOf("code" to 1, "msg" to "productId is missing"))
        }
        val orderId = UUID.randomUUID().toString().replace("-", "")
        synchronized(lock) { orderMap[orderId] = fields }
        return json(
            mapOf(
                "code" to 0,
                "msg" to "success",
                "data" to mapOf("parameter" to orderId, "jumpUrl" to "${base}pay/google/callback")
            )
        )
    }

    private fun upload(query: Map<String, String>): Reply {
        val orderId = query["OrderId"] ?: ""
        val googleData = decodeBase64(query["GoogleData"])
        synchronized(lock) {
            if (!orderMap.containsKey(orderId)) return text("unknown order: $orderId")
            if (googleData == null) return text("GoogleData is not Base64")
            uploadList.add(Upload(orderId, googleData, decodeBase64(query["Signature"])))
        }
        return text("success")
    }

    private fun report(query: Map<String, String>): Reply {
        val orderId = query["OrderId"] ?: ""
        synchronized(lock) {
            if (!orderMap.containsKey(orderId)) return text("unknown order: $orderId")
            reportList.add(Report(orderId, query["GoogleOrderId"], query["PackageName"]))
        }
        return text("success")
    }

    private fun history(query: Map<String, String>, body: String): Reply {
        val isArray = try {
            JsonParser.parseString(body).isJsonArray
        } catch (e: Exception) {
            false
        }
        if (!isArray) return text("body is not a JSON array")
        synchronized(lock) { historyList.add(History(query, body)) }
        return text("1|Success")
    }

    private fun parseForm(body: String): Map<String, String> =
        body.split('&').filter { it.substringBefore('=').isNotEmpty() }.associate {
            val name = it.substringBefore('=')
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    /** URL-safe or standard Base64, padding optional; a '+' read from a query as a space is put back. */
    private fun decodeBase64(value: String?): String? {
        if (value.isNullOrBlank()) return null
        val normalized = value.replace(' ', '+').replace('-', '+').replace('_', '/')
            .filterNot { it.isWhitespace() }
        return try {
            String(Base64.getDecoder().decode(normalized), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    private fun json(value: Any) = Reply(200, "application/json; charset=utf-8", gson.toJson(value))

    private fun text(value: String) = Reply(200, "text/plain; charset=utf-8", value)
}
