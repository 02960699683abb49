/*
 * UI-thread step that hands one row's PhotoData to the func three outer links up.
 */
package app.photo.cache

import app.model.PhotoData

internal class PhotoDeliverCallback(private val outer: PhotoContainerMapper, private val data: PhotoData) : ((PhotoRepository) -> Unit) {

    override fun invoke(repository: PhotoRepository) {
        outer.outer.outer.func.invoke(data)
    }
}
