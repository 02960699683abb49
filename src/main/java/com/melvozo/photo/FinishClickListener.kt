/*
 * Closes the GiveUpActivity when the attached view is tapped.
 */
package com.melvozo.photo

import android.view.View

internal class FinishClickListener(private val activity:GiveUpActivity):View.OnClickListener
{
    override fun onClick(view: View?) {
        activity.finish()
    }
}
