// Stand-in for Google Mobile Ads (com.google.android.gms.ads) written for this project, with only the members the app calls.
// It shows no ads: loading, opening and closing only go through the listeners.
package com.google.android.gms.ads

open class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}
