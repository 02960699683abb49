/*
 * Click listener that opens the photo's URL in FullImageActivity from whatever view it is set on.
 */
package com.melvozo.photo

import android.view.View
import app.model.PhotoData

/**
 * Opens the photo full size.
 */
internal class PhotoPreviewClickListener(private val photo: PhotoData) : View.OnClickListener {
    override fun onClick(view: View?) {
        FullImageActivity.start(photo.photoUrl)
    }
}
