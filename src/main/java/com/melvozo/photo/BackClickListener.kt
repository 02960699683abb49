package com.melvozo.photo

import android.app.Activity
import android.view.View

/**
 * Closes the screen it belongs to.
 */
internal class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // finish() returns to the previous screen in the task, if there is one.
        activity.finish()
    }
}
