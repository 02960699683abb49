package com.melvozo.photo

import app.model.PhotoData
import app.photo.cache.PhotoRepository

/**
 * Stamps the current time on the photo and saves it to the collection.
 */
internal class PhotoTimeSaveAction(private val photoData: PhotoData) : () -> Unit {
    override fun invoke() {
        photoData.time = System.currentTimeMillis()
        PhotoRepository.giveUpPhoto(photoData)
    }

}
