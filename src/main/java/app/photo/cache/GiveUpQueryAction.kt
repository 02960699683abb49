/*
 * Selects every GiveUpPhoto row and hands the cursor to GiveUpCursorMapper, which reaches func
 * through outer and posts through doAsyncContext.
 */
package app.photo.cache

import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.db.select

internal class GiveUpQueryAction(val outer: GiveUpLoader, val doAsyncContext: AnkoAsyncContext<PhotoRepository>) : ((SQLiteDatabase) -> Boolean) {

    override fun invoke(db: SQLiteDatabase): Boolean {
        return db.select("GiveUpPhoto").exec(GiveUpCursorMapper(this))
    }
}
