package com.melvozo.photo

import app.photo.cache.Logger
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class JsonCallback(private val owner: CoordinateRequestCallback) : Callback {
    override fun onFailure(call: Call, e: IOException?) {
        Logger.log("onFailure ----> ", "$call + ${e?.message}")
        // Failure is reported with an empty string and false, so callers need not handle null.
        owner.httpCall("", false)
    }

    override fun onResponse(call: Call, response: Response?) {
        // A missing response or body becomes an empty array but is still reported as success.
        val bytes = response?.body()?.bytes() ?: ByteArray(0)
        Logger.log("json ----> ", bytes)
        owner.httpCall(String(bytes), true)
    }
}
