/*
 * Closes the loading dialog once the wallpaper helper reports back, reaching the activity through
 * the save-listener chain; the flag is ignored.
 */
package com.melvozo.photo

internal class ImageLoadDismissCallback(private val owner: PhotoDownloadReadyCallback) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        FullImageActivity.getLoadingDialog(owner.owner.owner.activity).dismiss()
    }
}
