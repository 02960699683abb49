/*
 * Second step after a FullImageClickListener click: runs PhotoUrlLoadReadyCallback under
 * runWithStoragePermission.
 */
package com.melvozo.photo

import app.photo.cache.WallpaperHelper

internal class PhotoUrlLoadStartCallback(internal val owner: FullImageClickListener) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        WallpaperHelper.runWithStoragePermission(PhotoUrlLoadReadyCallback(this))
    }
}
