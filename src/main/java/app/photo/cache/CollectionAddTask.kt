/*
 * Runs on an Anko background context: removes every CollectionPhoto row whose photoId equals id,
 * then posts func to the UI thread.
 */
package app.photo.cache

import com.melvozo.photo.CustomApplication
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.uiThread

class CollectionAddTask(private val id: Long, private val func: () -> Unit) : (AnkoAsyncContext<PhotoRepository>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<PhotoRepository>) {
        CustomApplication.instance.database.use {
            delete("CollectionPhoto", "photoId = {photoId}", "photoId" to id)

            asyncContext.uiThread {
                func()
            }
        }
    }
}
