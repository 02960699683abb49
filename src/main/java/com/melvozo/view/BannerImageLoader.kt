package com.melvozo.view

import android.content.Context
import android.widget.ImageView
import app.model.PhotoData
import com.bumptech.glide.Glide
import com.youth.banner.loader.ImageLoader

/**
 * Loads a banner item, a PhotoData, into its image view.
 */
class BannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        // Banner items must be PhotoData; anything else throws ClassCastException.
        Glide.with(context).load((path as PhotoData).photoUrl).into(imageView)
    }
}
