package com.melvozo.photo

import org.jetbrains.anko.runOnUiThread

/**
 * Hands a text reply, received on a network thread, to callback on the main thread.
 */
internal class CallbackHolder(val callback: (String, Boolean) -> Unit) : (String, Boolean) -> Unit {
    override fun invoke(data: String, success: Boolean) {
        // On failure the reply text is dropped: FailureCallback gets only this holder.
        CustomApplication.instance.runOnUiThread(if (success) DataCallback(this, data) else FailureCallback(this))
    }
}
