/*
 * Runs on the UI thread and hands the loaded list to the func of the CollectionLoader three outer
 * links up.
 */
package app.photo.cache

import java.util.ArrayList
import app.model.PhotoData

internal class DataListCallback(private val outer: CollectionCursorMapper, private val data: ArrayList<PhotoData>) : ((PhotoRepository) -> Unit) {

    override fun invoke(repository: PhotoRepository) {
        outer.outer.outer.func.invoke(data)
    }
}
