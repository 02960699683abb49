/*
 * Receives downloaded bytes and a success flag, and closes the loading dialog first in either
 * case. On success it writes the bytes to the crop file and asks the media scanner to index it. On
 * failure it shows a failure toast.
 */
package com.melvozo.photo

import android.media.MediaScannerConnection
import app.photo.cache.Logger
import app.photo.cache.WallpaperHelper

internal class FileDownloadResultHandler(internal val activity: FullImageActivity, private val fileName: String)
    : (ByteArray, Boolean) -> Unit {
    override fun invoke(bytes: ByteArray, success: Boolean) {
        activity.runOnUiThread(FileDownloadDismissRunnable(this))
        if (success) {
            val file = WallpaperHelper.getCropFile(fileName)
            Logger.log("download file path", file.path)
            // The scan is requested only when saveBytesToFile returns true.
            if (WallpaperHelper.saveBytesToFile(file, bytes)) {
                MediaScannerConnection.scanFile(activity, arrayOf(file.path),
                        null, FileScanLogListener)
            }
        } else {
            activity.runOnUiThread(DownloadFailureToastRunnable(this))
        }
    }

}
