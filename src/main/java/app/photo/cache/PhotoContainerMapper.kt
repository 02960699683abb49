/*
 * Reads PhotoContainer rows (id and url by index) and, unlike the list mappers, posts one
 * UI-thread callback per row. This means func runs once per photo, and never for an empty cursor.
 */
package app.photo.cache

import android.database.Cursor
import app.model.PhotoData
import org.jetbrains.anko.uiThread

internal class PhotoContainerMapper(val outer: PhotoContainerQueryAction) : ((Cursor) -> Unit) {

    override fun invoke(cursor: Cursor) {
        if (cursor.moveToFirst()) {
            do {
                val photoContainer = PhotoData()
                photoContainer.photoId = cursor.getInt(0).toLong()
                photoContainer.photoUrl = cursor.getString(1)
                (outer.doAsyncContext).uiThread(PhotoDeliverCallback(this, photoContainer))
            } while (cursor.moveToNext())
        }
    }
}
