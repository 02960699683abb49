/*
 * Dialog button listener that exits the app through MainActivity.exitAppFor, whichever button
 * index is passed.
 */
package com.melvozo.photo

import android.content.DialogInterface

internal class MainConfirmClickListener(private val activity: MainActivity)
    : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
         MainActivity.exitAppFor(activity)
    }
}
