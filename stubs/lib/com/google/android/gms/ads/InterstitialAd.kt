// Stand-in for Google Mobile Ads (com.google.android.gms.ads) written for this project, with only the members the app calls.
// It shows no ads: loading, opening and closing only go through the listeners.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

class InterstitialAd(context: Context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null

    var isLoaded: Boolean = false
        private set

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Finishes on the main looper; the listener is read then, so it may be set after this call. */
    fun loadAd(request: AdRequest) {
        mainHandler.post {
            if (adUnitId.isBlank()) {
                adListener?.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST)
            } else {
                isLoaded = true
                adListener?.onAdLoaded()
            }
        }
    }

    /** Shows a loaded ad once: opened at once, closed from the main looper. */
    fun show() {
        if (!isLoaded) return
        isLoaded = false
        adListener?.onAdOpened()
        // Closes unprompted next looper turn; real ads wait for the user.
        mainHandler.post { adListener?.onAdClosed() }
    }
}
