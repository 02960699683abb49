/*
 * On click, starts the activity's storage-permission check with a callback wrapping this listener.
 */
package com.melvozo.photo

import android.view.View

class FullImageClickListener(
    val activity: FullImageActivity,
    val photoUrl: String
) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.checkStoragePermission(PhotoUrlLoadStartCallback(this))
    }

}
