package com.melvozo.photo

import app.model.PhotoData
import app.photo.cache.PhotoRepository

/**
 * Stamps the current time on the photo and puts it on the give-up list.
 */
internal class PhotoTimeSaveAction(private val photoData: PhotoData) : () -> Unit {
    override fun invoke() {
        photoData.time = System.currentTimeMillis()
        PhotoRepository.giveUpPhoto(photoData)
    }

}
