/*
 * Closes the stored loading dialog after WebpSaveAction has written its file successfully.
 */
package com.melvozo.photo

internal class ImageDownloadDismissRunnable(private val owner: WebpSaveAction) : Runnable {

    override fun run() {
        FullImageActivity.getLoadingDialog(owner.activity).dismiss()
    }
}
