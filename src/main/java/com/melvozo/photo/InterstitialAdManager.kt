/*
 * Keeps a queue of loaded interstitial ads and shows the oldest one on demand. Ad unit ids are
 * string resources drawn at random without repeats until all four are used. preloadAd posts a
 * ShowAdTask to the main handler, and that task calls back into loadAdByResId and loadAd.
 * requestAd loads an ad right away with an InterstitialListener. Both listeners add ads to
 * interstitialAds when they load, and they invoke adCloseCallback, which showAd sets, when an ad
 * closes.
 */
package com.melvozo.photo

import android.support.annotation.StringRes
import app.photo.cache.AdCounter
import app.photo.cache.Logger
import app.photo.cache.WebSocketManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.melvozo.rp.R

class InterstitialAdManager {

    companion object {
        /**
         * One shared instance, built on first access by the lazy initializer.
         */
        val instance : InterstitialAdManager by lazy(InterstitialManagerFactory)
    }

    /**
     * Loaded ads waiting to be shown, oldest first. The listeners append to it and showAd takes
     * from the front; it is internal so InterstitialListener can append.
     */
    internal val interstitialAds = ArrayList<InterstitialAd>()
    /**
     * Set just before an ad is shown, so the close event reaches the latest showAd caller. A later
     * showAd overwrites it and it is never cleared.
     */
    internal var adCloseCallback : ((Boolean) -> Unit)? = null

    /**
     * Pool drawn without replacement, so each of the four ids is used once before resetAdUnitIds
     * refills it.
     */
    private val adUnitIds = arrayListOf(R.string.id1, R.string.id2, R.string.id3, R.string.id4)

    private fun resetAdUnitIds(){
        adUnitIds.clear()
        adUnitIds.addAll(arrayListOf(R.string.id1, R.string.id2, R.string.id3, R.string.id4))
    }

    fun preloadAd() {
        if (CustomApplication.instance.appConfig.showAd != 1) return
        if (!AdCounter.hasAdQuota(3)) return
        // Refill first, because removeAt on an empty list would throw.
        if (adUnitIds.isEmpty()) resetAdUnitIds()
        val index = randomIndex(adUnitIds.size)
        val adUnitId = adUnitIds.removeAt(index)
        Logger.log("getFull", "adUnitId = $adUnitId ----- index = $index")
        // The resource id is resolved to a string only later, inside loadAdByResId, on the
        // handler's thread.
        WebSocketManager.mainHandler.post(ShowAdTask(this, adUnitId))
    }

    private fun loadAd(adUnitId: String){
        // Loads only while fewer than two ads are queued; loads still in flight are not counted.
        if (interstitialAds.size > 1) return
        if(CustomApplication.instance.appConfig.adInterstitial == 1){
            val mInterstitialAd = InterstitialAd(CustomApplication.instance)
            mInterstitialAd.adUnitId = adUnitId
            val adRequest = AdRequest.Builder().build()
            mInterstitialAd.loadAd(adRequest)
            mInterstitialAd.adListener = FullAdListener(mInterstitialAd)
        }
    }

    /**
     * Math.random() is in [0, 1), so the result is in 0 until size. For example, size 4 and 0.73
     * give 2.92, which truncates to 2.
     */
    private fun randomIndex(size: Int) = ((size * Math.random()).toInt()).also { Logger.log("random", it) }

    /**
     * Unlike preloadAd, this skips the showAd config and queue-size checks and loads on the
     * calling thread. The return value is the quota re-checked after the load starts, not whether
     * an ad loaded.
     */
    fun requestAd(loadCallback: (() -> Unit)?): Boolean {
        if(AdCounter.hasAdQuota(3)){
            if (adUnitIds.isEmpty()) resetAdUnitIds()
            val index = randomIndex(adUnitIds.size)
            val adUnitId = adUnitIds.removeAt(index)
            Logger.log("getFull", "adUnitId = $adUnitId ----- index = $index")
            val mInterstitialAd = InterstitialAd(CustomApplication.instance)
            mInterstitialAd.adUnitId = CustomApplication.instance.getString(adUnitId)
            val adRequest = AdRequest.Builder().build()
            mInterstitialAd.loadAd(adRequest)
            mInterstitialAd.adListener = InterstitialListener(this, mInterstitialAd, loadCallback)
        }
        return AdCounter.hasAdQuota(3)
    }

    internal fun loadAdByResId(@StringRes resId: Int){
        if(CustomApplication.instance.appConfig.showAd != 1) return
        val adUnitId = CustomApplication.instance.getString(resId)
        loadAd(adUnitId)
    }

    /**
     * The oldest ad is removed even if it has not loaded, and then adClose(false) runs. On a
     * successful show, adClose(true) comes later from the listener's onAdClosed.
     */
    fun showAd(adClose: (Boolean) -> Unit = NoOpBooleanCallback): Boolean {
        if(CustomApplication.instance.appConfig.showAd == 1 && AdCounter.hasAdQuota(3) && interstitialAds.isNotEmpty()) {
            val ad = interstitialAds.removeAt(0)
            Logger.log("showFull", "adSize ----> ${interstitialAds.size}")
            if (ad.isLoaded) {
                adCloseCallback = adClose
                ad.show()
                return true
            }
        }
        adClose(false)
        return false
    }

    /**
     * Inner class so it can append to the outer queue and read adCloseCallback; preloadAd's loads
     * use it.
     */
    inner class FullAdListener(private val ad: InterstitialAd) : AdListener() {
        override fun onAdClicked() {
            super.onAdClicked()
            Logger.log("GpFullAdListener", "onAdClicked")
            AdCounter.recordAdClick(3)
            AdAnalytics.reportEvent(ad.adUnitId, "interstitial", action = 1)
        }

        override fun onAdClosed() {
            Logger.log("GpFullAdListener", "onAdClosed")
            adCloseCallback?.invoke(true)
        }

        override fun onAdFailedToLoad(errorCode: Int) {
            super.onAdFailedToLoad(errorCode)
            Logger.log("GpFullAdListener", "onAdFailedToLoad")
            AdAnalytics.reportEvent(ad.adUnitId, "interstitial", errorCode = errorCode)
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            Logger.log("GpFullAdListener", "onAdLoaded")
            interstitialAds.add(ad)
        }

        override fun onAdOpened() {
            super.onAdOpened()
            AdCounter.recordAdImpression(3)
            Logger.log("GpFullAdListener", "onAdOpened")
            AdAnalytics.reportEvent(ad.adUnitId, "interstitial", action = 0)
        }
    }
}
