/*
 * Clips everything the ImageView draws to a rounded rectangle the size of the view, with 12 dp
 * corners converted to pixels.
 */
package com.melvozo.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import app.photo.cache.ScreenUtil

/**
 * Image view whose picture is clipped to rounded corners.
 */
@SuppressLint("AppCompatCustomView")
class RoundImageView : ImageView {
    private val path = Path()
    private val radius = ScreenUtil.dpToPx(12f).toFloat()

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        // The path is rebuilt on every draw so it follows the current width and height. Clipping
        // comes before super.onDraw so the picture is drawn inside the path.
        path.reset()
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
