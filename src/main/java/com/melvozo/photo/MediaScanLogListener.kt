/*
 * Scan callback used by WebpSaveAction; it only logs the scanned path and URI, matching
 * FileScanLogListener line for line.
 */
package com.melvozo.photo

import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log

internal object MediaScanLogListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        Log.i("ExternalStorage", "Scanned $path")
        Log.i("ExternalStorage", "-> uri=$uri")
    }

}
