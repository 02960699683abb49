/*
 * Opens the database and runs PhotoListQueryAction. With no async context kept, func runs on this
 * background thread.
 */
package app.photo.cache

import app.model.PhotoData
import org.jetbrains.anko.AnkoAsyncContext

internal class PhotoListLoader(val func: (PhotoData) -> Unit) : ((AnkoAsyncContext<PhotoRepository>) -> Unit) {

    override fun invoke(asyncContext: AnkoAsyncContext<PhotoRepository>) {
        PhotoRepository.context.database.use(PhotoListQueryAction(this))
    }
}
