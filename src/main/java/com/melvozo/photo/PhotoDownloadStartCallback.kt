/*
 * Invoked after the activity's permission check, it wraps the next step,
 * PhotoDownloadReadyCallback, in runWithStoragePermission.
 */
package com.melvozo.photo

import app.photo.cache.WallpaperHelper

internal class PhotoDownloadStartCallback(internal val owner: FullImageSaveClickListener) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        WallpaperHelper.runWithStoragePermission(PhotoDownloadReadyCallback(this))
    }
}
