/*
 * Run through runWithStoragePermission, this callback shows a loading dialog and stores it on the
 * FullImageActivity so another callback can close it. It then sets the wallpaper from the
 * listener's photoUrl. ImageLoadDismissCallback later closes the dialog.
 */
package com.melvozo.photo

import app.photo.cache.WallpaperHelper
import com.melvozo.rp.R

internal class PhotoDownloadReadyCallback(internal val owner: PhotoDownloadStartCallback) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val loadingText = owner.owner.activity.getString(R.string.loading)
        val progressDialog = LoadingDialog(owner.owner.activity)
        progressDialog.show()
        progressDialog.updateMessage(loadingText)
        FullImageActivity.setLoadingDialog(owner.owner.activity, progressDialog)
        WallpaperHelper.setWallpaperFromUrl(owner.owner.photoUrl,
                ImageLoadDismissCallback(this))
    }
}
