/*
 * A row of dot indicators that setIndexCount creates and spaces evenly across the screen width.
 * setIndex highlights and enlarges the current dot and restores the previous one. Call
 * setIndexCount before layout, so the interval is known, and before setIndex, so the children
 * exist.
 */
package com.melvozo.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.photo.cache.ScreenUtil
import app.photo.cache.scaleAnimator
import com.melvozo.rp.R

class RankingIndexLayout : FrameLayout {
    private var indexCount = 0
    var lastPosition = -1
    var interval = 0

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attr: AttributeSet?) : super(context, attr)

    constructor(context: Context?, attr: AttributeSet?, defStyleAttr: Int) :
            super(context, attr, defStyleAttr)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = this.childCount
        var left = interval
        var i = 0
        while (i < childCount) {
            val childAt = getChildAt(i)
            val measuredHeight: Int = childAt.measuredHeight
            val measuredWidth = childAt.measuredWidth
            // The top offset centres 15dp dots in a 20dp band: (20dp - 15dp) / 2.
            val top = (ScreenUtil.dpToPx(20f) - ScreenUtil.dpToPx(15f)) / 2
            // total width of the children laid out so far, including this one
            val childrenWidth = measuredWidth * (i + 1)
            childAt.layout(
                left,
                top,
                interval * (i + 1) + childrenWidth,
                measuredHeight + (ScreenUtil.dpToPx(20f) - ScreenUtil.dpToPx(15f)) / 2
            )
            // With an interval of 30 and 45-pixel dots, child 0 spans 30 to 75 and child 1 starts
            // at 105.
            left = interval * (i + 2) + childrenWidth
            i++
        }
    }

    fun setIndex(index: Int) {
        // Indexes at or past the child count are ignored, and the selection does not move.
        if (index >= childCount) return
        val childAt = getChildAt(index)
        childAt.setBackgroundResource(R.drawable.ranking_index_selected)
        scaleAnimator(childAt, floatArrayOf(1.2f), 300).start()

        val childCount = childCount
        // The previous dot is reset only if it still exists. Since lastPosition starts at -1, the
        // first call restores nothing.
        if (lastPosition >= 0 && childCount > lastPosition) {
            val lastChild = getChildAt(lastPosition)
            lastChild.setBackgroundResource(R.drawable.ranking_index_pressed)
            scaleAnimator(lastChild, floatArrayOf(1.0f), 300).start()
        }
        lastPosition = index
    }

    fun setIndexCount(count: Int) {
        indexCount = count
        var i = 0
        // Each call adds count more dots without removing earlier ones.
        while (i < count) {
            val imageView = ImageView(context)
            imageView.alpha = 0.8f
            imageView.layoutParams = LayoutParams(ScreenUtil.dpToPx(15f), ScreenUtil.dpToPx(15f))
            imageView.setBackgroundResource(R.drawable.ranking_index_pressed)
            addView(imageView)
            i++
        }
        // Splits the leftover width into count + 1 equal gaps. A 1080-pixel screen with 45-pixel
        // dots and a count of 5 gives (1080 - 225) / 6 = 142.
        interval = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(15f) * count) / (count + 1)
    }

    /**
     * Returns the stored count, which setSize can change without touching the dots.
     */
    fun getSize(): Int {
        return indexCount
    }

    fun setSize(value: Int) {
        indexCount = value
    }
}
