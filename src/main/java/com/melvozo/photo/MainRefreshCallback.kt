/*
 * Passed to the interstitial's showAd, it plays the message animation on the refresh listener's
 * activity regardless of the flag.
 */
package com.melvozo.photo

internal class MainRefreshCallback(private val owner: RandomRefreshClickListener) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        MainActivity.showMsgAnimationFor(owner.activity)
    }
}
