/*
 * UI-thread step that passes the give-up list to func, reached through GiveUpCursorMapper,
 * GiveUpQueryAction and GiveUpLoader.
 */
package app.photo.cache

import java.util.ArrayList
import app.model.PhotoData

internal class ListDeliverCallback(private val outer: GiveUpCursorMapper, private val data: ArrayList<PhotoData>) : ((PhotoRepository) -> Unit) {

    override fun invoke(repository: PhotoRepository) {
        outer.outer.outer.func.invoke(data)
    }
}
