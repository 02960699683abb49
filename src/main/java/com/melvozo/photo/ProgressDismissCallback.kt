/*
 * Closes the given loading dialog whatever result flag it receives.
 */
package com.melvozo.photo

internal class ProgressDismissCallback(private val progressDialog: LoadingDialog) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        progressDialog.dismiss()
    }
}
