package app.photo.cache

import android.database.Cursor
import app.model.PhotoData

/**
 * Takes only the first PhotoList row and ignores any others.
 */
internal class SinglePhotoMapper(private val outer: PhotoListQueryAction) : ((Cursor) -> Unit) {

    override fun invoke(cursor: Cursor) {
        if (cursor.moveToFirst()) {
            val photoList = PhotoData()
            photoList.photoId = cursor.getInt(0).toLong()
            photoList.photoUrl = cursor.getString(1)
            // Deletes the queued photo with this id before passing the photo to func.
            PhotoRepository.deleteFromPhotoList(photoList.photoId!!)
            outer.outer.func.invoke(photoList)
        }
    }
}
