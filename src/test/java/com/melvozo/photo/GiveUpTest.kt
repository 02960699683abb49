/*
 * Fills the give-up list through PhotoRepository, then opens GiveUpActivity. It checks the order
 * of the list and that the row's delete button removes the entry from the stored list.
 */
package com.melvozo.photo

import android.support.v7.widget.RecyclerView
import android.view.View
import app.model.PhotoData
import app.photo.cache.PhotoRepository
import com.melvozo.rp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class GiveUpTest : AppTest() {
    @Test
    fun thrownBackPhotosAreListedNewestFirst() {
        // Times 1000, 3000, 2000 for ids 21, 22, 23; newest first by time gives 22 (3000), 23
        // (2000), 21 (1000).
        listOf(21L to 1000L, 22L to 3000L, 23L to 2000L).forEach { (id, time) ->
            PhotoRepository.giveUpPhoto(PhotoData(id, "http://localhost:8765/img/c.png", time))
        }
        val activity = Robolectric.buildActivity(GiveUpActivity::class.java).setup().get()
        waitFor("the list") { activity.adapter.data.size == 3 }
        assertEquals(listOf(22L, 23L, 21L), activity.adapter.data.map { it.photoId })

        // Delete takes the photo off the give-up list for good.
        val list = activity.findViewById<RecyclerView>(R.id.rclGiveUp)
        // Rows are laid out after the adapter has its data, so the click waits for three children.
        waitFor("the rows") { list.childCount == 3 }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnDelete).performClick()
        var left = emptyList<Long?>()
        // queryGiveUpList answers through a callback, so each poll asks again until two ids
        // remain.
        waitFor("the row deleted") { PhotoRepository.queryGiveUpList { list -> left = list.map { it.photoId } }; left.size == 2 }
        // Only membership is checked after the delete, not order.
        assertEquals(setOf(23L, 21L), left.toSet())
    }
}
