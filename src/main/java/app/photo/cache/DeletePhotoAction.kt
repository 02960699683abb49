/*
 * Background step that opens the database from CustomApplication.instance and runs
 * DeletePhotoListQuery, passing itself so the query has id.
 */
package app.photo.cache

import com.melvozo.photo.CustomApplication
import org.jetbrains.anko.AnkoAsyncContext

internal class DeletePhotoAction(val id: Long) : (AnkoAsyncContext<PhotoRepository>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<PhotoRepository>) {
        CustomApplication.instance.database.use(DeletePhotoListQuery(this))
    }

}
