/*
 * Turns each GiveUpPhoto row into a PhotoData, reading columns by index (id, time, url), and posts
 * the full list to the UI thread through ListDeliverCallback. An empty cursor still posts an empty
 * list.
 */
package app.photo.cache

import android.database.Cursor
import java.util.ArrayList
import app.model.PhotoData
import org.jetbrains.anko.uiThread

internal class GiveUpCursorMapper(val outer: GiveUpQueryAction) : ((Cursor) -> Boolean) {

    override fun invoke(cursor: Cursor): Boolean {
        val dataList = ArrayList<PhotoData>()
        if (cursor.moveToFirst()) {
            do {
                val collection = PhotoData()
                collection.photoId = cursor.getInt(0).toLong()
                collection.time = cursor.getLong(1)
                collection.photoUrl = cursor.getString(2)
                dataList.add(collection)
            } while (cursor.moveToNext())
        }

        return (outer.doAsyncContext).uiThread(ListDeliverCallback(this, dataList))
    }
}
