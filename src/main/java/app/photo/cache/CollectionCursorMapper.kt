/*
 * Turns each CollectionPhoto row into a PhotoData, reading columns by index (id, top, time, url),
 * and posts the whole list to the UI thread through DataListCallback; an empty cursor still posts
 * an empty list.
 */
package app.photo.cache

import android.database.Cursor
import java.util.ArrayList
import app.model.PhotoData
import org.jetbrains.anko.uiThread

internal class CollectionCursorMapper(val outer: CollectionQueryAction) : ((Cursor) -> Boolean) {

    override fun invoke(cursor: Cursor): Boolean {
        val dataList = ArrayList<PhotoData>()
        if (cursor.moveToFirst()) do {
            val collection = PhotoData()
            collection.photoId = cursor.getInt(0).toLong()
            // Column 1 feeds two fields: isTop is true only for 1, while top keeps the raw value,
            // so 2 gives isTop false and top 2.
            collection.isTop = cursor.getInt(1) == 1
            collection.top = cursor.getInt(1)
            collection.time = cursor.getLong(2)
            collection.photoUrl = cursor.getString(3)
            dataList.add(collection)
        } while (cursor.moveToNext())

        return (outer.doAsyncContext).uiThread(DataListCallback(this, dataList))
    }
}
