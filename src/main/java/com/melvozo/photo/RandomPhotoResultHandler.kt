/*
 * Parses the random-photo JSON. When the response holds a photo, it shows the photo dialog with no
 * source view, makes viewBg unclickable, clears the animation on ivMsg and hides it. A failed
 * request, null data or any exception during parsing hides the message view instead.
 */
package com.melvozo.photo

import android.view.View
import android.widget.ImageView
import app.model.BaseResponse
import app.model.PhotoData
import com.google.gson.Gson
import com.melvozo.rp.R

internal class RandomPhotoResultHandler(private val listener: ImageAnimationEndListener) : (String, Boolean) -> Unit {
    override fun invoke(data: String, success: Boolean) {
        try {
            if (success) {
                val response = Gson().fromJson<BaseResponse<PhotoData>>(data, PhotoDataListType().type)
                if (response.data != null) {
                    MainActivity.showPhotoDialogFor(listener.activity, null, response.data!!)
                    listener.activity.findViewById<View>(R.id.viewBg).isClickable = false
                    listener.activity.findViewById<ImageView>(R.id.ivMsg).animation = null
                    listener.activity.findViewById<ImageView>(R.id.ivMsg).visibility = View.INVISIBLE
                } else {
                    MainActivity.hideMsgViewFor(listener.activity)
                }
            } else {
                MainActivity.hideMsgViewFor(listener.activity)
            }
        } catch (e: Exception) {
            MainActivity.hideMsgViewFor(listener.activity)
        }
        // Sits outside the try, so showFunPanelFor runs after success, failure and exceptions
        // alike.
        MainActivity.showFunPanelFor(listener.activity)
    }
}
