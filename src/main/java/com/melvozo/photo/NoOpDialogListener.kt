/*
 * Dialog click listener whose handler does nothing, for buttons with no action of their own.
 */
package com.melvozo.photo

import android.content.DialogInterface

internal object NoOpDialogListener : DialogInterface.OnClickListener {

    override fun onClick(p0: DialogInterface, p1: Int) {

    }

}
