/*
 * Opens the full-image screen for the dialog's image URL; an empty URL does nothing.
 */
package com.melvozo.photo

import android.view.View

class NonEmptyClickListener(private val dialog: PhotoDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (dialog.imgUrl.isNotEmpty()) {
            FullImageActivity.start(dialog.imgUrl)
        }
    }
}
