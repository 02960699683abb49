/*
 * Flushes analytics into LogStringCallback when size is five or less.
 */
package com.melvozo.photo

object ThresholdCallback : (Int) -> Unit {

    override fun invoke(size: Int) {
        if (size <= 5) {
            AdAnalytics.flush(LogStringCallback)
        }
    }
}
