/*
 * Opens sample bubbles on MainActivity and checks where their photos end up in the database.
 * Keeping a photo moves it from PhotoContainer to CollectionPhoto, toasts collection_success and
 * closes the dialog. Throwing it back moves it to GiveUpPhoto and hides the bottom panel while it
 * plays. Both take one bubble away. A second bubble tap within half a second opens nothing.
 */
package com.melvozo.photo

import android.view.View
import app.photo.cache.database
import com.melvozo.rp.R
import com.melvozo.view.ContainerLayout
import com.melvozo.view.MainMsgView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class OpenBubbleTest : AppTest() {

    /**
     * Counts a table's rows for one photo id; the table name is pasted into the SQL, and the id is
     * bound as an argument.
     */
    private fun rows(table: String, id: Long): Int =
        app.database.use { rawQuery("select * from $table where photoId = ?", arrayOf(id.toString())).use { it.count } }

    /**
     * Leaves samples_added unset and waits for the five sample bubbles.
     */
    private fun mainWithSamples(): Pair<MainActivity, ContainerLayout> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bubbles = main.findViewById<ContainerLayout>(R.id.flRandom)
        waitFor("the sample bubbles") { bubbles.childCount == 5 }
        return main to bubbles
    }

    @Test
    fun keptPhotoGoesToTheCollection() {
        val (main, bubbles) = mainWithSamples()
        val bubble = bubbles.getChildAt(0) as MainMsgView
        val id = bubble.photoData.photoId!!
        val dialog = tap(bubble)
        // A tap on the dialog's photo starts FullImageActivity with the bubble's url.
        dialog.findViewById<View>(R.id.ivPhoto).performClick()
        val full = shadowOf(app).nextStartedActivity
        assertEquals(FullImageActivity::class.java.name, full.component!!.className)
        assertEquals(bubble.photoData.photoUrl, full.getStringExtra("url"))

        dialog.findViewById<View>(R.id.btnSave).performClick()
        waitFor("the collection row") { rows("CollectionPhoto", id) == 1 }
        assertEquals(main.getString(R.string.collection_success), toastText())
        // One of the five bubbles is gone, and its container row is deleted.
        assertEquals(4, bubbles.childCount)
        assertEquals(0, rows("PhotoContainer", id))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun thrownBackPhotoGoesToTheGiveUpList() {
        val (main, bubbles) = mainWithSamples()
        val bubble = bubbles.getChildAt(1) as MainMsgView
        val id = bubble.photoData.photoId!!
        tap(bubble).findViewById<View>(R.id.btnLose).performClick()
        // The throw animation plays while the bottom panel is away, then the panel comes back.
        assertEquals(View.GONE, main.findViewById<View>(R.id.llFun).visibility)
        waitFor("the give-up row") { rows("GiveUpPhoto", id) == 1 }
        assertEquals(0, rows("CollectionPhoto", id))
        assertEquals(4, bubbles.childCount)
        // Each poll moves main-looper time 100 ms on, until the panel is back.
        waitFor("the bottom panel") { shadowOf(main.mainLooper).idleFor(Duration.ofMillis(100)); main.findViewById<View>(R.id.llFun).visibility == View.VISIBLE }
    }

    @Test
    fun secondTapWithinHalfASecondIsIgnored() {
        val (_, bubbles) = mainWithSamples()
        val first = bubbles.getChildAt(0) as MainMsgView
        val second = bubbles.getChildAt(1) as MainMsgView
        val dialog = tap(first)
        // The second tap comes right after the first one opened its dialog.
        second.performClick()
        Thread.sleep(200)
        // Real time and looper time each move 200 ms, still inside the half-second window.
        shadowOf(second.context.mainLooper).idleFor(Duration.ofMillis(200))
        // The latest dialog is still the first one, and the second photo stays in the container.
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertEquals(1, rows("PhotoContainer", second.photoData.photoId!!))
        // Together with the 200 ms above, 700 ms have now passed, so a tap opens a dialog again.
        Thread.sleep(500)
        assertTrue(tap(second).isShowing)
    }
}
