package com.melvozo.photo

import android.view.View
import app.model.PhotoData
import app.photo.cache.PhotoRepository

/**
 * Throttled throw of a message view; takes the photo off the container and requires a non-null
 * photoId.
 */
internal class PhotoViewSelectCallback(private val activity: MainActivity) : (View, PhotoData) -> Unit {
    override fun invoke(view: View, photo: PhotoData) {
        if (MainActivity.checkClickIntervalFor(activity)) {
            MainActivity.onMessageThrownFor(activity, view, photo)
            PhotoRepository.deletePhotoContainer(photo.photoId!!)
        }
    }
}
