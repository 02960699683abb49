package com.melvozo.photo

import okhttp3.Request
import org.jetbrains.anko.AnkoAsyncContext

/**
 * Runs inside an Anko async block and enqueues a GET for url; the result is delivered through
 * JsonCallback built from this instance.
 */
internal class CoordinateRequestCallback(val url: String, val httpCall: (String, Boolean) -> Unit) : (AnkoAsyncContext<AdReporter>) -> Unit {
    override fun invoke(p1: AnkoAsyncContext<AdReporter>) {
        val request = Request.Builder().url(url).build()
        AdReporter.client.newCall(request).enqueue(JsonCallback(this))
    }
}
