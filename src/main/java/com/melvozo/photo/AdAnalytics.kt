package com.melvozo.photo

import app.model.UploadAdLog
import app.photo.cache.Logger
import app.photo.cache.PhotoRepository
import com.google.gson.Gson

/**
 * Logs ad events (action 0 = impression, 1 = click; errorCode for a failed load) and uploads them
 * to the server.
 */
object AdAnalytics {
    private val logs = ArrayList<UploadAdLog>()

    fun reportEvent(adId: String, adType: String, action: Int? = null, errorCode: Int? = null) {
        Logger.logEvent(adType, "$adId action=$action errorCode=$errorCode")
        // reportEvent and flush can run on different threads, so both lock logs.
        synchronized(logs) {
            logs.add(UploadAdLog(CustomApplication.instance.userId.toLong(), adId, adType, action, errorCode))
        }
        // The log goes up once few photos are queued: the reply brings new ones.
        PhotoRepository.countPhotoList(ThresholdCallback)
    }

    fun flush(callback: (String, Boolean) -> Unit) {
        val json = synchronized(logs) {
            // With nothing queued, no request is sent and callback is never called.
            if (logs.isEmpty()) return
            // The list is cleared inside the lock, so an event added meanwhile waits for the next
            // flush and is not sent twice.
            Gson().toJson(logs).also { logs.clear() }
        }
        AdReporter.reporter.request("adlog", callback, json)
    }
}
