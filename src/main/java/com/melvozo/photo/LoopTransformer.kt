/*
 * Scales each page from 1.0 when centred down to 0.9 at one page away or more. For example, offset
 * 0.5 gives 0.95.
 */
package com.melvozo.photo

import android.support.v4.view.ViewPager
import android.view.View
import kotlin.math.absoluteValue

class LoopTransformer : ViewPager.PageTransformer {

    companion object {
        private var minScale = 0.9f
    }

    override fun transformPage(view: View, offset: Float) {
        val normalPosition = offset.coerceIn(-1f, 1f)
        val scale = (minScale + (1 - normalPosition.absoluteValue) * 0.1f)
        view.scaleX = scale
        view.scaleY = scale
    }
}
