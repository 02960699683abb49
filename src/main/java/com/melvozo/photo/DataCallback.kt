/*
 * Passes the stored data to the holder's callback with a true flag, ignoring the context.
 */
package com.melvozo.photo

import android.content.Context

internal class DataCallback(val holder: CallbackHolder, val data: String) : (Context) -> Unit {
    override fun invoke(p1: Context) {
        holder.callback(data, true)
    }
}
