/*
 * Runs the stored lambda on every click; the view argument goes unused.
 */
package com.melvozo.photo

import android.view.View

class InvokeOnClickListener(private val callback: () -> Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        callback()
    }
}
