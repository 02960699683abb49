package com.melvozo.photo

import android.content.Intent
import android.view.View

/**
 * Opens the ranking screen with no throttling.
 */
internal class RankingClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.startActivity(Intent(activity, RankingActivity::class.java))
    }

}
