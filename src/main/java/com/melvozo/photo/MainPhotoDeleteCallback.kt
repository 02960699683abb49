/*
 * Adds a random message view for the given photo to MainActivity; the body is the same as
 * MainPhotoSelectCallback.
 */
package com.melvozo.photo

import app.model.PhotoData

internal class MainPhotoDeleteCallback(private val activity: MainActivity) : (PhotoData) -> Unit {
    override fun invoke(photo: PhotoData) {
        MainActivity.addRandomMsgViewFor(activity, photo)
    }
}
