/*
 * Calls httpCall with an empty string and false, ignoring the given context.
 */
package com.melvozo.photo

import android.content.Context

internal class EmptyCallback(val httpCall: (String, Boolean) -> Unit) : (Context) -> Unit {
    override fun invoke(p1: Context) {
        return httpCall("", false)
    }
}
