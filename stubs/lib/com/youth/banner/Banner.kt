// Stand-in for the youth Banner library (com.youth.banner) written for this project, with only the members the app calls.
package com.youth.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader

/** Shows one image per entry; the first one is visible, and a tap on it reports its position. */
class Banner : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var imageLoader: ImageLoader? = null
    private var bannerListener: OnBannerListener? = null
    private var images: List<Any?> = emptyList()

    fun setImageLoader(loader: ImageLoader): Banner {
        imageLoader = loader
        return this
    }

    fun setOnBannerListener(listener: OnBannerListener): Banner {
        bannerListener = listener
        return this
    }

    fun setImages(images: List<*>): Banner {
        this.images = images.toList()
        return this
    }

    /** Builds the image views from the current images, replacing any built before. */
    fun start(): Banner {
        removeAllViews()
        images.forEachIndexed { position, path ->
            val loader = imageLoader
            val imageView = loader?.createImageView(context)
                ?: ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            if (loader != null && path != null) {
                loader.displayImage(context, path, imageView)
            }
            imageView.setOnClickListener { bannerListener?.OnBannerClick(position) }
            // Only the first image is ever shown here; the youth Banner pages through all images
            // and auto-plays by default.
            imageView.visibility = if (position == 0) View.VISIBLE else View.GONE
            addView(imageView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        return this
    }
}
