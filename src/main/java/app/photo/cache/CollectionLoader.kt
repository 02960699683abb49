/*
 * Background step for the collection list that opens the database from PhotoRepository.context and
 * starts CollectionQueryAction, whose chain later hands the list to func.
 */
package app.photo.cache

import app.model.PhotoData
import org.jetbrains.anko.AnkoAsyncContext

internal class CollectionLoader(val func: (ArrayList<PhotoData>) -> Unit) : ((AnkoAsyncContext<PhotoRepository>) -> Unit) {

    override fun invoke(asyncContext: AnkoAsyncContext<PhotoRepository>) {
        PhotoRepository.context.database.use(CollectionQueryAction(this, asyncContext))
    }
}
