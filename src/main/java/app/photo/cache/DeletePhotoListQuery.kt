/*
 * Deletes PhotoList rows whose photoId matches the owner's id and returns how many rows were
 * removed.
 */
package app.photo.cache

import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.delete

internal class DeletePhotoListQuery(private val owner: DeletePhotoAction) : (SQLiteDatabase) -> Int {
    override fun invoke(db: SQLiteDatabase): Int {
        return db.delete("PhotoList", "photoId = {photoId}", "photoId" to owner.id)
    }
}
