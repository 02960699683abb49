/*
 * Opens GiveUpActivity from MainActivity on every click, with no click-interval check, unlike the
 * collection button.
 */
package com.melvozo.photo

import android.content.Intent
import android.view.View

internal class GiveUpClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.startActivity(Intent(activity, GiveUpActivity::class.java))
    }
}
