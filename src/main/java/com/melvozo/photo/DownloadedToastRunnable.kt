/*
 * Posted by WebpSaveAction when the WebP file already exists: it shows the already-downloaded
 * toast and closes the activity's stored loading dialog.
 */
package com.melvozo.photo

import android.widget.Toast
import com.melvozo.rp.R

internal class DownloadedToastRunnable(private val owner: WebpSaveAction) : Runnable {
    override fun run() {
        val message = owner.activity.getString(R.string.download_been)
        Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show()
        FullImageActivity.getLoadingDialog(owner.activity).dismiss()
    }

}
