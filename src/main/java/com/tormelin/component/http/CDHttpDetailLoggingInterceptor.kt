/*
 * OkHttp interceptor that decodes the request body and the full response body as text and
 * assembles them, with method, URL, headers, status code and protocol, into one StringBuilder. The
 * request passes down the chain unchanged and the original response is returned, so the caller can
 * still read its body.
 */
package com.tormelin.component.http

import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class CDHttpDetailLoggingInterceptor : Interceptor {
    val tag = "CDHttp"
    val charset: Charset = Charset.forName("UTF-8")

    override fun intercept(chain: Interceptor.Chain): Response {


        var request = chain.request();
        var requestBody = request.body;

        // Null when the request has no body; otherwise the body is written into a fresh buffer and
        // decoded.
        var body: String? = requestBody?.let {
            val buffer = Buffer()
            it.writeTo(buffer)
            var charset: Charset? = this@CDHttpDetailLoggingInterceptor.charset
            val contentType = it.contentType()
            if(contentType != null){
                // Uses the content type's charset parameter, falling back to UTF-8 when it has
                // none.
                charset = contentType.charset(charset)
            }
            buffer.readString(charset!!)
        }

        val method = request.method
        val requestUrl = request.url
        val headers = request.headers
        // The assembled text is built but not sent anywhere
        val sb = StringBuilder()
        sb.append(" send request: ")
        sb.append("\n")
        sb.append(" method = ").append(method).append(" \n url = ").append(requestUrl).append(
            " \n request header = ").append(headers)
        sb.append(" \n request params = ").append(body)

        val t1 = System.nanoTime();//请求发起的时间
        val response = chain.proceed(request);
        val t2 = System.nanoTime();
        TimeUnit.NANOSECONDS.toMillis(t2-t1)

        // Throws when the response carries no body.
        var responseBody = response.body!!

        val source = responseBody.source()
        // Buffers the whole body so the cloned buffer holds all of it, which reads a large or
        // streaming body fully into memory.
        source.request(Long.MAX_VALUE)
        val buffer = source.buffer

        var responseCharset: Charset? = this.charset
        val responseContentType = responseBody.contentType()
        if(responseContentType != null){
            responseCharset = responseContentType.charset(this.charset)
        }
        // Read from a copy so the body stays available to the caller
        val clone = buffer.clone()
        var rBody: String = clone.readString(responseCharset!!)

        val responseCode = response.code
        val url = response.request.url
        val responseprotocol = response.protocol

        // Clears the request text so the builder holds only the response summary.
        sb.setLength(0);
        sb.append("received : ")
        sb.append("code = ").append(responseCode)
        sb.append("\n url = ").append(url)
        sb.append("\n responseProtocol = ").append(responseprotocol)
        sb.append("\n body = ").append(body)
        sb.append("\n response ").append(rBody)
        sb.append(" ");
        return response
    }


}
