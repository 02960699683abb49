/*
 * Background step for the give-up list that opens the database from PhotoRepository.context and
 * starts GiveUpQueryAction, whose chain later calls func.
 */
package app.photo.cache

import app.model.PhotoData
import org.jetbrains.anko.AnkoAsyncContext

internal class GiveUpLoader(val func: (ArrayList<PhotoData>) -> Unit) : ((AnkoAsyncContext<PhotoRepository>) -> Unit) {

    override fun invoke(asyncContext: AnkoAsyncContext<PhotoRepository>) {
        PhotoRepository.context.database.use(GiveUpQueryAction(this, asyncContext))
    }
}
