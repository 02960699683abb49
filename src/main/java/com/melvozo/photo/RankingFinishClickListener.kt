/*
 * Closes the ranking activity on any click.
 */
package com.melvozo.photo

import android.view.View

class RankingFinishClickListener(private val activity: RankingActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.finish()
    }

}
