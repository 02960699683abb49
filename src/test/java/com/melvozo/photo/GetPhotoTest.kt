/*
 * Taps "get a photo" on MainActivity and follows the reply. With the stub server up, a PhotoDialog
 * opens with one of its a.png to f.png urls. With the server stopped, a not_msg toast shows. In
 * both cases the bottom panel, hidden during the tap, is visible again at the end.
 */
package com.melvozo.photo

import android.view.View
import com.melvozo.rp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import photoserver.PhotoServer
import java.time.Duration

class GetPhotoTest : AppTest() {

    /**
     * Taps "get a photo" and plays the message animation through; the reply then arrives.
     */
    private fun getPhoto(main: MainActivity) {
        main.findViewById<View>(R.id.ivGetPhoto).performClick()
        // The panel is already GONE right after the click, before any looper time passes.
        assertEquals(View.GONE, main.findViewById<View>(R.id.llFun).visibility)
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun aRandomPhotoFromTheServerShowsInTheDialog() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        getPhoto(main)
        waitFor("the photo dialog") { ShadowDialog.getLatestDialog() is PhotoDialog }
        val dialog = ShadowDialog.getLatestDialog() as PhotoDialog
        // The url is the failure message, so a mismatch shows what actually came back.
        assertTrue(dialog.imgUrl, dialog.imgUrl.matches(Regex("http://localhost:8765/img/[a-f]\\.png")))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.llFun).visibility)
    }

    @Test
    fun noReplyToastsThatThereIsNoPhoto() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Stopped before the tap, so the request gets no reply at all.
        PhotoServer.stop()
        getPhoto(main)
        waitFor("the toast") { toastText() == main.getString(R.string.not_msg) }
        // The message icon ends INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.ivMsg).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.llFun).visibility)
    }
}
