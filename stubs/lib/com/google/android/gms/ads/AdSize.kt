// Stand-in for Google Mobile Ads (com.google.android.gms.ads) written for this project, with only the members the app calls.
// It shows no ads: loading, opening and closing only go through the listeners.
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}
