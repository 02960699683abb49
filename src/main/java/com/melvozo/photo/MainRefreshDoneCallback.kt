/*
 * Shows MainActivity's exit dialog when invoked; the Boolean argument is ignored.
 */
package com.melvozo.photo

internal class MainRefreshDoneCallback(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        MainActivity.showExitDialogFor(activity)
    }
}
