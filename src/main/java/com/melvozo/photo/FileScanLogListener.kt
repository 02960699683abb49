/*
 * Singleton scan callback that only logs the scanned path and resulting URI under the
 * ExternalStorage tag; either value may be null.
 */
package com.melvozo.photo

import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log

internal object FileScanLogListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        Log.i("ExternalStorage", "Scanned $path")
        Log.i("ExternalStorage", "-> uri=$uri")
    }

}
