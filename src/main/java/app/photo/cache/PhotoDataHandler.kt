package app.photo.cache

import app.model.PhotoData

/**
 * Registers each read photo with the manager as a listener.
 */
internal class PhotoDataHandler(private val outer: PhotoCountChecker) : ((PhotoData) -> Unit) {

    override fun invoke(data: PhotoData) {
        outer.outer.registerListener(data)
    }
}
