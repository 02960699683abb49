/*
 * Click listener that closes the full-image screen by finishing its activity.
 */
package com.melvozo.photo

import android.view.View

internal class FullImageFinishClickListener(private val activity: FullImageActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
