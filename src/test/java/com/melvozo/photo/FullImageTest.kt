/*
 * Drives FullImageActivity, opened with a url extra, through save and set-wallpaper. A drawable id
 * is saved as a webp into WallpaperHelper's crop directory, and saving it again only toasts
 * download_been. A server url is saved as the exact bytes the stub server holds. Each action ends
 * with a toast and a hidden LoadingDialog, and the tests wait for both. Storage permissions are
 * granted before every test.
 */
package com.melvozo.photo

import android.Manifest
import android.app.WallpaperManager
import android.content.Intent
import android.view.View
import app.photo.cache.WallpaperHelper
import com.melvozo.rp.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class FullImageTest : AppTest() {

    @Before
    fun grantStorage() {
        // Granted on the Robolectric application shadow, so the save paths see both permissions as
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun open(url: String): FullImageActivity =
        Robolectric.buildActivity(FullImageActivity::class.java, Intent().putExtra("url", url)).setup().get()

    /**
     * The cast holds only if the save's LoadingDialog was the last dialog shown; the wait needs
     * both the toast and that dialog hidden.
     */
    private fun save(activity: FullImageActivity, toast: Int) {
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor("the toast and the dialog closed") {
            toastText() == app.getString(toast) && !(ShadowDialog.getLatestDialog() as LoadingDialog).isShowing
        }
    }

    @Test
    fun aDrawablePhotoIsSavedAsWebpOnce() {
        // The url is the resource id as decimal text, so the saved file is named that number plus
        // .webp.
        val url = R.drawable.p2.toString()
        val activity = open(url)
        save(activity, R.string.download_success)
        assertEquals(true, File(WallpaperHelper.getCropDirectory(), "$url.webp").length() > 0)
        // The file now exists, so the same save toasts download_been instead of download_success.
        save(activity, R.string.download_been)
    }

    @Test
    fun aServerPhotoIsSavedAsTheServedFile() {
        // Removed first, so a file left by an earlier run cannot turn this save into
        // download_been.
        File(WallpaperHelper.getCropDirectory(), "b.png").delete()
        save(open("http://localhost:8765/img/b.png"), R.string.download_success)
        // The expected bytes are read from stubs/server/data relative to the test run's working
        // directory.
        assertArrayEquals(File("stubs/server/data/img/b.png").readBytes(), File(WallpaperHelper.getCropDirectory(), "b.png").readBytes())
    }

    @Test
    fun setWallpaperSetsThePhoto() {
        open(R.drawable.p4.toString()).findViewById<View>(R.id.btnSetWallpaper).performClick()
        waitFor("the wallpaper") { toastText() == app.getString(R.string.set_paper_success) }
        // The wallpaper shadow keeps the bitmap set for FLAG_SYSTEM; any bitmap there passes.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertFalse((ShadowDialog.getLatestDialog() as LoadingDialog).isShowing)
    }
}
