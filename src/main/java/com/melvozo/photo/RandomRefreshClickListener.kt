package com.melvozo.photo

import android.view.View
import com.melvozo.view.ContainerLayout

/**
 * Shows an interstitial, adds a message view, then preloads the next ad.
 */
internal class RandomRefreshClickListener(internal val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (MainActivity.checkClickIntervalFor(activity)) {
            InterstitialAdManager.instance.showAd(MainRefreshCallback(this))
            activity.findViewById<ContainerLayout>(R.id.flRandom).addMsgView()
            InterstitialAdManager.instance.preloadAd()
        }
    }
}
