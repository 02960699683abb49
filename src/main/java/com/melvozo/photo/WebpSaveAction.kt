/*
 * Runs inside an Anko async block. If the WebP file for this id already exists, it only posts the
 * already-downloaded toast. Otherwise it decodes the drawable resource, compresses it to WebP and
 * writes it to the crop file. After a successful write it closes the dialog and requests a media
 * scan.
 */
package com.melvozo.photo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import app.photo.cache.WallpaperHelper
import org.jetbrains.anko.AnkoAsyncContext
import java.io.ByteArrayOutputStream

internal class WebpSaveAction(internal val activity: FullImageActivity,
                              private val photoUrl: String?) : (AnkoAsyncContext<FullImageActivity>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<FullImageActivity>) {
        // For example, a photoUrl of "123" gives the file name 123.webp.
        val fileName = "$photoUrl.webp"
        if (WallpaperHelper.hasCroppedFile(fileName)) {
            activity.runOnUiThread(DownloadedToastRunnable(this))
            return
        }
        // photoUrl is read as a decimal resource id, so a null or non-numeric value makes parseInt
        // throw NumberFormatException.
        val bitmap = BitmapFactory.decodeResource(activity.resources, Integer.parseInt(photoUrl))
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, outputStream)
        val imageBytes = outputStream.toByteArray()
        val file = WallpaperHelper.getCropFile(fileName)
        if (WallpaperHelper.saveBytesToFile(file, imageBytes)) {
            activity.runOnUiThread(ImageDownloadDismissRunnable(this))
            MediaScannerConnection.scanFile(activity, arrayOf(WallpaperHelper.getCropFile(fileName).path),
                    null, MediaScanLogListener)
        }
    }

}
