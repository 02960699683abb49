package com.melvozo.photo

import android.view.View
import app.model.PhotoData
import app.photo.cache.PhotoRepository
import com.melvozo.rp.R

/**
 * Dialog action that puts the photo on the give-up list, stamped with the current time, then
 * removes its thrown view and re-enables the background.
 */
internal class PhotoSaveShowAction(private val activity: MainActivity, private val dialog: PhotoDialog,
                                  private val photoData: PhotoData, private val view: View?) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        photoData.time = System.currentTimeMillis()
        PhotoRepository.giveUpPhoto(photoData)
        // Removal needs the id, so a photo without one stays on screen while still being saved.
        if (photoData.photoId != null) {
            MainActivity.removeThrownViewFor(activity, view, photoData.photoId!!)
        }
        activity.findViewById<View>(R.id.viewBg).isClickable = true
    }

}
