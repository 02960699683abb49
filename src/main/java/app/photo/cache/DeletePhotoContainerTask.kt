/*
 * Background task that removes every PhotoContainer row with the given photoId; unlike the other
 * delete tasks here, it calls back no one.
 */
package app.photo.cache

import com.melvozo.photo.CustomApplication
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.db.delete

class DeletePhotoContainerTask(private val id: Long) : (AnkoAsyncContext<PhotoRepository>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<PhotoRepository>) {
        CustomApplication.instance.database.use {
            delete("PhotoContainer", "photoId = {photoId}", "photoId" to id)
        }
    }
}
