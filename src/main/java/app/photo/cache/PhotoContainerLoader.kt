package app.photo.cache

import app.model.PhotoData
import org.jetbrains.anko.AnkoAsyncContext

/**
 * Background job loading the PhotoContainer table; func receives each photo on the UI thread.
 */
internal class PhotoContainerLoader(val func: (PhotoData) -> Unit) : ((AnkoAsyncContext<PhotoRepository>) -> Unit) {

    override fun invoke(asyncContext: AnkoAsyncContext<PhotoRepository>) {
        // The action receives this loader and the async context, which is how it reaches func and
        // the UI thread.
        PhotoRepository.context.database.use(PhotoContainerQueryAction(this, asyncContext))
    }
}
