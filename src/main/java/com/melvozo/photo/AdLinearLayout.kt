/*
 * Shows a banner ad, but only when the app config turns on both ads and banners and the ad counter
 * still has quota for type 1. loadBanner builds the AdView, keeps it in a field and starts the
 * request. BannerAdListener does the rest: on load it wraps the view in the banner layout and
 * shows it; on open it counts a click and hides the banner once the quota is used up. Every
 * outcome is reported to AdAnalytics, and the host calls destroy to release the view.
 */
package com.melvozo.photo

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.photo.cache.AdCounter
import app.photo.cache.Logger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.melvozo.rp.R
import app.photo.cache.ScreenUtil

class AdLinearLayout :LinearLayout
{
    private val tag = AdLinearLayout::class.java.simpleName

    private val appConfig = CustomApplication.instance.appConfig
    private var marginsEnabled = false
    private var adView: AdView? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    // The margin flag and the view are stored only when a request is really made, so a blocked
    // call leaves both fields as they were and destroy stays a no-op.
    fun loadBanner(adId:String, adSize: AdSize=AdSize.BANNER, marginsEnabled:Boolean=false){
        if(CustomApplication.instance.appConfig.showAd==1&&CustomApplication.instance.appConfig.adBanner==1){
            if(AdCounter.hasAdQuota(1)){
                val adView = AdView(context)
                adView.adUnitId = adId
                adView.adSize = adSize

                this.marginsEnabled = marginsEnabled
                this.adView = adView

                loadAd(adView)
            }
        }
    }

    /**
     * Destroys the banner when the hosting screen is destroyed.
     */
    fun destroy() {
        adView?.destroy()
    }

    // The listener is set before loadAd, so every callback for this request reaches
    // BannerAdListener.
    private fun loadAd(adView:AdView)
    {
        adView.adListener = BannerAdListener(adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    inner class BannerAdListener(private val adView: AdView):AdListener()
    {
        /**
         * Failures are reported under the "banner" type.
         */
        override fun onAdFailedToLoad(errorCode: Int) {
            super.onAdFailedToLoad(errorCode)
            Logger.log(tag, "广告请求成功，但由于缺少广告资源而没有返回广告 ---->" + errorCode)
            AdAnalytics.reportEvent(adView.adUnitId, "banner", errorCode = errorCode)
        }

        override fun onAdLoaded() {
            super.onAdLoaded()

            addAdView(adView)

            // AdAnalytics gets 0 for a load, 1 for an open and the ad's error code for a failure,
            // all under the "banner" type.
            AdAnalytics.reportEvent(adView.adUnitId,"banner",0)
        }

        override fun onAdOpened() {
            super.onAdOpened()

            AdCounter.recordAdClick(1)

            // Once a click uses up the quota, the view is destroyed and this whole layout is set
            // to GONE. It shows again only if a later loadBanner gets quota and its ad loads.
            if(!AdCounter.hasAdQuota(1))
            {
                adView.destroy()
                this@AdLinearLayout.visibility=View.GONE
            }

            AdAnalytics.reportEvent(adView.adUnitId,"banner",1)
        }
    }

    fun applyMargins(){
        // The layout params are cast to RecyclerView.LayoutParams, so this layout must sit
        // directly inside a RecyclerView or the cast throws.
        val p = this.layoutParams as RecyclerView.LayoutParams
        p.topMargin = ScreenUtil.dpToPx(10f)
        p.bottomMargin = ScreenUtil.dpToPx(10f)
    }

    private fun addAdView(adView:AdView)
    {
        val layout = View.inflate(context, R.layout.layout_banner, null)

        val bannerLayout = layout.findViewById<RelativeLayout>(R.id.rl_fb_banner)

        // A view can have only one parent, so the AdView is detached first in case an earlier load
        // already attached it.
        val parent = adView.parent as ViewGroup?

        parent?.removeView(adView)

        bannerLayout.addView(adView)
        // Clearing first keeps exactly one banner in this layout, even when onAdLoaded fires more
        // than once.
        this.removeAllViews()
        this.addView(layout)

        layout.visibility = View.VISIBLE
        this.visibility = View.VISIBLE

        if(marginsEnabled)
            applyMargins()
    }
}
