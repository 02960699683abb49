// Stand-in for Google Mobile Ads (com.google.android.gms.ads) written for this project, with only the members the app calls.
// It shows no ads: loading, opening and closing only go through the listeners.
package com.google.android.gms.ads

class AdRequest internal constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}

/** Error code reported when a load is asked for without an ad unit id. */
internal const val ERROR_CODE_INVALID_REQUEST = 1
