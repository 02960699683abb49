/*
 * Listens to ads started by requestAd. It counts and reports clicks and impressions as
 * FullAdListener does and queues ads that load. It calls loadCallback once for each load result,
 * whether the ad loaded or failed.
 */
package com.melvozo.photo

import app.photo.cache.AdCounter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd

class InterstitialListener(
        private val manager: InterstitialAdManager,
        private val ad: InterstitialAd,
        private val loadCallback: (() -> Unit)?
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        AdCounter.recordAdClick(3)
        AdAnalytics.reportEvent(ad.adUnitId, "interstitial", action = 1)
    }

    override fun onAdClosed() {
        manager.adCloseCallback?.invoke(true)
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode)
        loadCallback?.invoke()
        AdAnalytics.reportEvent(ad.adUnitId, "interstitial", errorCode = errorCode)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        manager.interstitialAds.add(ad)
        // Runs after the ad is queued, so the caller can show it straight away.
        loadCallback?.invoke()
    }

    override fun onAdOpened() {
        super.onAdOpened()
        AdCounter.recordAdImpression(3)
        AdAnalytics.reportEvent(ad.adUnitId, "interstitial", action = 0)
    }
}
