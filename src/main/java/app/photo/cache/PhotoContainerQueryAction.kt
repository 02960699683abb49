/*
 * Selects every PhotoContainer row and maps it with PhotoContainerMapper. Through outer, that
 * mapper reaches the func PhotoDeliverCallback calls, and it posts each row through
 * doAsyncContext.
 */
package app.photo.cache

import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.db.select

internal class PhotoContainerQueryAction(val outer: PhotoContainerLoader, val doAsyncContext: AnkoAsyncContext<PhotoRepository>) : ((SQLiteDatabase) -> Unit) {

    override fun invoke(db: SQLiteDatabase) {
        db.select("PhotoContainer").exec(PhotoContainerMapper(this))
    }

}
