/*
 * Adds a random message view for the selected photo; the body is identical to
 * MainPhotoDeleteCallback.
 */
package com.melvozo.photo

import app.model.PhotoData

internal class MainPhotoSelectCallback(private val activity: MainActivity) : (PhotoData) -> Unit {
    override fun invoke(photo: PhotoData) {
        MainActivity.addRandomMsgViewFor(activity, photo)
    }
}
