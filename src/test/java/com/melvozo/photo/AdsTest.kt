/*
 * Checks the ad flow against the stub server. It covers the daily interstitial quota and its reset
 * the next day, the upload of impression and click events along with the photos the reply queues,
 * and the banner's failure log and click limit.
 */
package com.melvozo.photo

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.photo.cache.AdCounter
import app.photo.cache.PhotoRepository
import com.google.android.gms.ads.AdView
import com.melvozo.rp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.URL

class AdsTest : AppTest() {

    /**
     * The same preferences file holds the ad counters and the day stamp read below.
     */
    private val prefs get() = app.getSharedPreferences("appData", Context.MODE_PRIVATE)

    private fun adsOn() {
        app.appConfig.showAd = 1
        app.appConfig.adInterstitial = 1
        app.appConfig.adBanner = 1
    }

    /** Loads one interstitial through the manager and returns once it is queued. */
    private fun loadedAd() = InterstitialAdManager.instance.let { manager ->
        manager.requestAd(null)
        waitFor("the ad") { manager.interstitialAds.isNotEmpty() }
        manager.interstitialAds[0]
    }

    /**
     * Reads what the stub server returns for the adlog path, where the uploaded events are
     * expected.
     */
    private fun serverLog() = URL(AdReporter.serverUrl("adlog")).readText()

    @Test
    fun interstitialsFollowTheDailyQuota() {
        adsOn()
        prefs.edit().clear().commit()
        // With the preferences cleared and no daily reset run yet, no ad may be requested.
        assertFalse(InterstitialAdManager.instance.requestAd(null))

        AdCounter.resetAdCountsIfNewDay()
        assertTrue(AdCounter.hasAdQuota(3))
        loadedAd()
        repeat(15) { AdCounter.recordAdImpression(3) }
        var closed: Boolean? = null
        // Fifteen impressions use up the day's count, so showing fails and reports false to its
        // callback.
        assertFalse(InterstitialAdManager.instance.showAd { closed = it })
        assertEquals(false, closed)

        // The next day the quotas are full again.
        prefs.edit().putLong("to_day_time", System.currentTimeMillis() - 24 * 3600 * 1000L).commit()
        AdCounter.resetAdCountsIfNewDay()
        assertEquals(15, prefs.getInt("interstitial_count", 0))
        assertTrue(InterstitialAdManager.instance.showAd { closed = it })
        waitFor("the ad to close") { closed == true }
    }

    @Test
    fun adEventsAreUploadedAndTheReplyQueuesPhotos() {
        adsOn()
        val ad = loadedAd()
        InterstitialAdManager.instance.showAd()
        ad.adListener!!.onAdClicked()
        // The click event is awaited because the upload runs in the background. Once it has
        // arrived, the impression from showAd must be in the same log.
        waitFor("the log on the server") { serverLog().contains("\"adId\":\"${ad.adUnitId}\",\"adType\":\"interstitial\",\"behavior\":1") }
        assertTrue(serverLog().contains("\"adId\":\"${ad.adUnitId}\",\"adType\":\"interstitial\",\"behavior\":0"))
        // One impression leaves 14 of the day's 15 interstitials.
        assertEquals(14, prefs.getInt("interstitial_count", 0))
        assertEquals(6, prefs.getInt("interstitial_click_count", 0))
        var queued = 0
        // countPhotoList is called again on each round until the reply's photos are in the queue.
        waitFor("the photos of the reply") { PhotoRepository.countPhotoList { queued = it }; queued > 0 }
    }

    @Test
    fun bannerShowsWithinItsQuotaAndFailuresAreLoggedAsBanner() {
        adsOn()
        val activity = Robolectric.buildActivity(CollectionActivity::class.java).setup().get()
        val banner = activity.findViewById<AdLinearLayout>(R.id.adBanner)
        shadowOf(activity.mainLooper).idle()
        assertEquals(1, banner.childCount)

        // An empty ad id makes the load fail, and the failure must reach the server logged as a
        // banner with errorCode 1.
        banner.loadBanner("")
        waitFor("the failure on the server") { serverLog().contains("\"adId\":\"\",\"adType\":\"banner\",\"errorCode\":1") }

        // Each open counts as a click; the third uses up the day's banner clicks.
        val adView = banner.findViewById<ViewGroup>(R.id.rl_fb_banner).getChildAt(0) as AdView
        repeat(2) { adView.adListener!!.onAdOpened() }
        assertEquals(View.VISIBLE, banner.visibility)
        adView.adListener!!.onAdOpened()
        assertEquals(View.GONE, banner.visibility)
    }
}
