/*
 * Closes the loading dialog when invoked, whether the operation succeeded or failed.
 */
package com.melvozo.photo

internal class DismissDialogCallback(private val progressDialog: LoadingDialog):(Boolean)->Unit
{
    override fun invoke(success: Boolean) {
        progressDialog.dismiss()
    }
}
