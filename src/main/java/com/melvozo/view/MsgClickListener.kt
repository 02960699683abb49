package com.melvozo.view

import android.view.View
import app.model.PhotoData

/**
 * Hands a tapped message view and its photo to the container's listener.
 */
class MsgClickListener(
    layout: ContainerLayout,
    private val onClickListener: (v: View, photo: PhotoData) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Attach this only to MainMsgView; any other view fails the cast.
        onClickListener(v, (v as MainMsgView).photoData)
    }
}
