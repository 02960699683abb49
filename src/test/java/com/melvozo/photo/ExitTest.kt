/*
 * Checks MainActivity's two-step exit on the back key. The first press only toasts msg_exit and
 * opens no dialog. The second brings up an AlertDialog. Its negative button closes that dialog and
 * leaves the activity running.
 */
package com.melvozo.photo

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.KeyEvent
import com.melvozo.rp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ExitTest : AppTest() {

    /**
     * Hands a back key-down event straight to onKeyDown and ignores its return value.
     */
    private fun back(main: MainActivity) = main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    @Test
    fun backOnceToastsAndTwiceAsksToExit() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        back(main)
        assertEquals(main.getString(R.string.msg_exit), toastText())
        assertNull(ShadowDialog.getLatestDialog())

        back(main)
        waitFor("the exit dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // AlertDialog buttons dismiss through a posted message, so the main looper is run before
        // isShowing is read.
        shadowOf(main.mainLooper).idle()
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)
    }
}
