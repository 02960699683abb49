/*
 * A Runnable that loads an interstitial for the given unit id string resource when it runs.
 */
package com.melvozo.photo

import android.support.annotation.StringRes

internal class ShowAdTask(
        private val manager: InterstitialAdManager,
        @StringRes private val resId: Int
) : Runnable {

    override fun run() {
        manager.loadAdByResId(resId)
    }
}
