// Stand-in for the youth Banner library (com.youth.banner) written for this project, with only the members the app calls.
package com.youth.banner.loader

import android.content.Context
import android.widget.ImageView

/** Creates the banner's image views and shows one image (path is an entry of setImages) in each. */
abstract class ImageLoader {
    abstract fun displayImage(context: Context, path: Any, imageView: ImageView)

    open fun createImageView(context: Context): ImageView =
        ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
}
