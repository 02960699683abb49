/*
 * Passes the text to PhotoRepository's JSON loader, ignoring the success flag.
 */
package com.melvozo.photo

import app.photo.cache.PhotoRepository

object LogStringCallback : (String, Boolean) -> Unit {
    override fun invoke(str: String, success: Boolean) {
        PhotoRepository.loadPhotoListFromJson(str)
    }
}
