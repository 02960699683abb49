package com.melvozo.photo

import android.view.View
import com.melvozo.rp.R

/**
 * Shows an interstitial, hides the bottom panel while the message plays, then preloads the next ad.
 */
internal class RandomRefreshClickListener(internal val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (MainActivity.checkClickIntervalFor(activity)) {
            InterstitialAdManager.instance.showAd(MainRefreshCallback(this))
            MainActivity.setFunPanelVisibleFor(activity, false)
            InterstitialAdManager.instance.preloadAd()
        }
    }
}
