/*
 * Opens the full-screen viewer for the photo at the tapped slide position in the ranking
 * activity's photo list.
 */
package com.melvozo.photo

import app.model.PhotoData
import com.youth.banner.listener.OnBannerListener

internal class RankingBannerClickListener(private val activity:RankingActivity):OnBannerListener
{
    override fun OnBannerClick(position: Int) {
        val entity = RankingActivity.getPhotos(activity)[position]

        FullImageActivity.start(entity.photoUrl)
    }
}
