/*
 * Reports failure by calling the holder's callback with an empty string and false.
 */
package com.melvozo.photo

import android.content.Context

internal class FailureCallback(private val holder: CallbackHolder) : (Context) -> Unit {
    override fun invoke(p1: Context) {
        holder.callback("", false)
    }
}
