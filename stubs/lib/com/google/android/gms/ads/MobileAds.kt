// Stand-in for Google Mobile Ads (com.google.android.gms.ads) written for this project, with only the members the app calls.
// It shows no ads: loading, opening and closing only go through the listeners.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    /** Nothing to set up, as no ads are fetched. */
    @JvmStatic
    fun initialize(context: Context, appId: String) {
    }
}
