/*
 * Logs, then gives the photo to the manager's onNewListen listener if one is set; when none is
 * set, only the log happens.
 */
package app.photo.cache

import app.model.PhotoData

internal class PhotoReadyCallback(private val outer: WebSocketManager, private val photo: PhotoData) : (() -> Unit) {

    override fun invoke() {
        Logger.log("postDelayed", "新瓶子")

        if (outer.onNewListen != null) {
            outer.onNewListen!!.invoke(photo)
        }
    }
}
