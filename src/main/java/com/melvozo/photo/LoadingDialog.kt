/*
 * A progress dialog three quarters of the screen wide that the user cannot dismiss. Its message
 * can be replaced while it is showing.
 */
package com.melvozo.photo

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import app.photo.cache.ScreenUtil
import com.melvozo.rp.R

class LoadingDialog(context: Context) : AlertDialog(context) {

    fun updateMessage(message: String) {
        // The message view exists only after onCreate has set the layout, so updates made before
        // the dialog is shown are dropped.
        if (isShowing) {
            findViewById<TextView>(R.id.tvMessage).text = message
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val attributes = window!!.attributes
        attributes.width = (ScreenUtil.getScreenWidth() * 0.75).toInt()
        window!!.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)

        setContentView(R.layout.progress_loading)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
