/*
 * Checks the collection screen against the real tables. Kept photos inserted through
 * PhotoRepository must appear as rows, and delete must move a photo from CollectionPhoto to
 * GiveUpPhoto in both the table and the list. The wallpaper button must set a drawable photo as
 * the system wallpaper.
 */
package com.melvozo.photo

import android.app.WallpaperManager
import android.support.v7.widget.RecyclerView
import android.view.View
import app.model.PhotoData
import app.photo.cache.PhotoRepository
import app.photo.cache.database
import com.melvozo.rp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class CollectionTest : AppTest() {

    private fun ids(table: String): List<Long> =
        app.database.use { rawQuery("select photoId from $table order by photoId", null).use { c -> List(c.count) { c.moveToNext(); c.getLong(0) } } }

    private fun openCollection(vararg photos: PhotoData): Pair<CollectionActivity, RecyclerView> {
        photos.forEach { PhotoRepository.insertCollectionPhoto(it) }
        // Inserts run in the background, so the rows are awaited before the screen queries them.
        waitFor("the kept photos") { ids("CollectionPhoto").size == photos.size }
        val activity = Robolectric.buildActivity(CollectionActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rclCollection)
        // Both counts are awaited so the rows are laid out and findViewHolderForAdapterPosition
        // can find them.
        waitFor("the list") { list.adapter!!.itemCount == photos.size && list.childCount == photos.size }
        return activity to list
    }

    private fun RecyclerView.button(row: Int, id: Int) = findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(id)

    @Test
    fun keptPhotosAreListedAndDeleteMovesOneToTheGiveUpList() {
        val (activity, list) = openCollection(PhotoData(11, "http://localhost:8765/img/a.png"), PhotoData(12, "http://localhost:8765/img/b.png"))
        assertEquals(listOf(11L, 12L), activity.adapter.data.map { it.photoId })

        list.button(0, R.id.btnDelete).performClick()
        waitFor("the give-up row") { ids("GiveUpPhoto") == listOf(11L) }
        assertEquals(listOf(12L), ids("CollectionPhoto"))
        assertEquals(listOf(12L), activity.adapter.data.map { it.photoId })
    }

    @Test
    fun setWallpaperUsesTheKeptPhoto() {
        // The url is a drawable id in text form, which takes the numeric case.
        val (_, list) = openCollection(PhotoData(13, R.drawable.p3.toString()))
        list.button(0, R.id.btnSetWallpaper).performClick()
        // The asserts follow the click directly, so this case is expected to finish before
        // performClick returns.
        val dialog = ShadowDialog.getLatestDialog() as LoadingDialog
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertEquals(app.getString(R.string.set_paper_success), toastText())
        assertFalse(dialog.isShowing)
    }
}
