package com.melvozo.photo

import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.jetbrains.anko.AnkoAsyncContext

/**
 * Runs inside an Anko async block and enqueues a GET for url, or a POST when a JSON body is given;
 * the result is delivered through JsonCallback built from this instance.
 */
internal class CoordinateRequestCallback(val url: String, val httpCall: (String, Boolean) -> Unit,
                                         private val json: String? = null) : (AnkoAsyncContext<AdReporter>) -> Unit {
    override fun invoke(p1: AnkoAsyncContext<AdReporter>) {
        val builder = Request.Builder().url(url)
        // A JSON body makes it a POST.
        if (json != null) builder.post(RequestBody.create(MediaType.get("application/json"), json))
        val request = builder.build()
        AdReporter.client.newCall(request).enqueue(JsonCallback(this))
    }
}
