/*
 * Closes the loading dialog stored on the FullImageActivity; FileDownloadResultHandler runs it on
 * the UI thread.
 */
package com.melvozo.photo

internal class FileDownloadDismissRunnable(private val owner: FileDownloadResultHandler) : Runnable {
    override fun run() {
        FullImageActivity.getLoadingDialog(owner.activity).dismiss()
    }

}
