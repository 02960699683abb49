package app.photo.cache

import app.model.PhotoData

/**
 * Hands each queued photo to the manager, which puts it in the container.
 */
internal class PhotoDataHandler(private val outer: PhotoCountChecker) : ((PhotoData) -> Unit) {

    override fun invoke(data: PhotoData) {
        outer.outer.addToContainer(data)
    }
}
