/*
 * Runnable that, when run, shows the photo dialog on MainActivity for the given view and photo.
 */
package com.melvozo.photo

import android.view.View
import app.model.PhotoData

internal class PhotoShowRunnable(private val activity: MainActivity, private val view: View,
                                private val photoData: PhotoData) : Runnable {
    override fun run() {
        MainActivity.showPhotoDialogFor(activity, view, photoData)
    }

}
