package com.melvozo.photo

/**
 * Asks the server for more photos for the queue.
 */
object PhotoListApi {
    fun fetchPhotoList(callback: (String, Boolean) -> Unit) {
        // This goes through the shared reporter, so callback runs on the main thread.
        AdReporter.reporter.request("photos", callback)
    }
}
