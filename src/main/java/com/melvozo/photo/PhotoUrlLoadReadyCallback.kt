/*
 * Shows a loading dialog and stores it on the FullImageActivity so a later callback can close it.
 * It then loads the full image for the owning listener's photoUrl.
 */
package com.melvozo.photo

import com.melvozo.rp.R

internal class PhotoUrlLoadReadyCallback(private val owner: PhotoUrlLoadStartCallback) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val loadingText = owner.owner.activity.getString(R.string.loading)
        val progressDialog = LoadingDialog(owner.owner.activity)
        progressDialog.show()
        progressDialog.updateMessage(loadingText)
        FullImageActivity.setLoadingDialog(owner.owner.activity, progressDialog)
        FullImageActivity.loadFullImage(owner.owner.activity, owner.owner.photoUrl)
    }
}
