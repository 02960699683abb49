/*
 * Starts the save flow: the activity checks storage permission, then PhotoDownloadStartCallback
 * continues, reading photoUrl from this listener.
 */
package com.melvozo.photo

import android.view.View

internal class FullImageSaveClickListener(internal val activity: FullImageActivity,
                                          internal val photoUrl: String) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.checkStoragePermission(PhotoDownloadStartCallback(this))
    }
}
