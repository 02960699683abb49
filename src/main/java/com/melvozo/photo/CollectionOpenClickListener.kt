/*
 * Opens CollectionActivity from MainActivity, but only when checkClickIntervalFor returns true;
 * otherwise the tap is ignored.
 */
package com.melvozo.photo

import android.content.Intent
import android.view.View

internal class CollectionOpenClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        if (MainActivity.checkClickIntervalFor(activity)) {
            activity.startActivity(Intent(activity, CollectionActivity::class.java))
        }
    }
}
