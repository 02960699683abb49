package app.photo.cache

import android.util.Log

/**
 * Debug log of the app; any value is written as its text.
 */
object Logger {
    fun log(tag: String, msg: Any?) {
        // A null msg is written as the text "null".
        Log.d(tag, msg.toString())
    }

    fun logEvent(event: String, value: String) {
        Log.i("event", "$event: $value")
    }
}
