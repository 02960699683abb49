/*
 * Shows the download-failure toast; FileDownloadResultHandler posts it through runOnUiThread when
 * the download reports failure.
 */
package com.melvozo.photo

import android.widget.Toast
import com.melvozo.rp.R

internal class DownloadFailureToastRunnable(private val owner: FileDownloadResultHandler) : Runnable {
    override fun run() {
        Toast.makeText(owner.activity, owner.activity.getString(R.string.download_failure),
                Toast.LENGTH_SHORT).show()
    }

}
