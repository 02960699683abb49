/*
 * Selects every CollectionPhoto row and maps it with CollectionCursorMapper, which reaches func
 * through outer and posts to the UI thread through doAsyncContext.
 */
package app.photo.cache

import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.db.select

internal class CollectionQueryAction(val outer: CollectionLoader, val doAsyncContext: AnkoAsyncContext<PhotoRepository>) : ((SQLiteDatabase) -> Boolean) {

    override fun invoke(db: SQLiteDatabase): Boolean {
        return db.select("CollectionPhoto").exec(CollectionCursorMapper(this))
    }
}
