package com.melvozo.photo

import com.melvozo.rp.R
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread

/**
 * Talks to the app's server, whose address is the server_url setting. Text replies reach their
 * callback on the main thread.
 */
class AdReporter {

    /**
     * Asks the server for one random photo.
     */
    fun requestRandomPhoto(callback: (String, Boolean) -> Unit) {
        request("random", callback)
    }

    /**
     * A request that can't even be built, such as a bad address, is answered as an empty failure.
     */
    internal fun request(path: String, callback: (String, Boolean) -> Unit, json: String? = null) {
        // The task runs on a background thread. Any exception it throws gives callback an empty
        // failure on the main thread.
        doAsync(exceptionHandler = { CustomApplication.instance.runOnUiThread(EmptyCallback(callback)) },
            task = CoordinateRequestCallback(serverUrl(path), CallbackHolder(callback), json))
    }

    companion object {
        /**
         * One client is shared by every call, and the tests wait on its dispatcher for calls in
         * flight.
         */
        val client = OkHttpClient()
        val reporter = AdReporter()

        /**
         * This is plain concatenation, so server_url must carry its own trailing separator before
         * "adlog" or "random" is appended.
         */
        fun serverUrl(path: String) = CustomApplication.instance.getString(R.string.server_url) + path

        fun requestRanking(index: Int, callback: (String, Boolean) -> Unit) {
            reporter.request("ranking?index=$index", callback)
        }

        /**
         * Downloads a file; the handler runs on a background thread.
         */
        fun download(url: String, handler: (ByteArray, Boolean) -> Unit) {
            client.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    handler(ByteArray(0), false)
                }

                override fun onResponse(call: Call, response: Response) {
                    val bytes = response.body()?.bytes()
                    // A failed status still hands over the body, with success false. A missing
                    // body gives an empty array.
                    handler(bytes ?: ByteArray(0), response.isSuccessful && bytes != null)
                }
            })
        }
    }
}
