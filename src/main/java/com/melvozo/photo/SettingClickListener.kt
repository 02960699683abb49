package com.melvozo.photo

import android.content.Intent
import android.view.View

/**
 * Opens settings without the click interval check.
 */
internal class SettingClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.startActivity(Intent(activity, SettingActivity::class.java))
    }
}
