package com.melvozo.photo

import android.view.View

/**
 * Closes the ranking screen on click.
 */
class FinishClickListener2(private val activity: RankingActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.finish()
    }

}
