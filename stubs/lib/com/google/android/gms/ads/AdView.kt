// Stand-in for Google Mobile Ads (com.google.android.gms.ads) written for this project, with only the members the app calls.
// It shows no ads: loading, opening and closing only go through the listeners.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

/** A banner view that draws nothing. */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adSize: AdSize? = null
    var adListener: AdListener? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    private var destroyed = false

    /** Finishes on the main looper (the view need not be attached). */
    fun loadAd(request: AdRequest) {
        if (destroyed) return
        mainHandler.post {
            if (adUnitId.isBlank()) {
                adListener?.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST)
            } else {
                adListener?.onAdLoaded()
            }
        }
    }

    /** Drops any pending load; later loads do nothing. */
    fun destroy() {
        destroyed = true
        mainHandler.removeCallbacksAndMessages(null)
    }
}
