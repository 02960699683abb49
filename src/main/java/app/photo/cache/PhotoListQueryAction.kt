/*
 * Selects PhotoList rows and lets SinglePhotoMapper take only the first one.
 */
package app.photo.cache

import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.select

internal class PhotoListQueryAction(val outer: PhotoListLoader) : ((SQLiteDatabase) -> Unit) {

    override fun invoke(db: SQLiteDatabase) {
        db.select("PhotoList").exec(SinglePhotoMapper(this))
    }
}
