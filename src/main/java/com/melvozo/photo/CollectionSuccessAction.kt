/*
 * Runs after a photo is collected on the main screen. It passes the photo to sendMessageFor,
 * removes the photo's view from flRandom if one was given, shows a success toast, calls
 * startHeartBeat and closes the dialog.
 */
package com.melvozo.photo

import android.view.View
import android.widget.Toast
import app.model.PhotoData
import com.melvozo.rp.R
import com.melvozo.view.ContainerLayout

internal class CollectionSuccessAction(private val activity: MainActivity,
                                      private val photoData: PhotoData, private val view: View?,
                                      private val dialog: PhotoDialog) : () -> Unit {
    override fun invoke() {
        MainActivity.sendMessageFor(activity, photoData)
        if (view != null) {
            activity.findViewById<ContainerLayout>(R.id.flRandom).removeView(view)
        }
        // Unlike PhotoSaveShowAction, which makes viewBg clickable again, this path leaves it
        // unclickable.
        activity.findViewById<View>(R.id.viewBg).isClickable = false
        val message = activity.getString(R.string.collection_success)
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        activity.findViewById<ContainerLayout>(R.id.flRandom).startHeartBeat()
        dialog.dismiss()
    }
}
