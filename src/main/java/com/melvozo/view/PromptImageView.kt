/*
 * An image view with a press touch effect. When the count is positive, it draws a filled circle
 * badge at its top right with the count in white. setNum stores the count and forces a redraw, and
 * counts of 99 and above show as 99.
 */
package com.melvozo.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import app.photo.cache.ScreenUtil

class PromptImageView : PressedScaleImageView {
    private var radius = 0f
    private var textSize = 0f
    private var badgeX = 0
    private var badgeY = 0
    private var num = 0

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initTouchListener()
    }

    var paint = Paint()

    private fun initTouchListener() {
        setOnTouchListener(PressTouchListener())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (num > 0) {
            radius = ScreenUtil.dpToPx(10f).toFloat()
            // Single digits use a font 5 px larger than the radius, while larger counts use the
            // radius itself. With a 30 px radius, that gives 35 px and 30 px.
            textSize = (if (num < 10) (radius + 5) else radius)
            badgeX = paddingRight
            badgeY = paddingTop

            paint.isAntiAlias = true
            paint.color = -0xbbbc

            paint.style = Paint.Style.FILL
            // The circle centre sits one radius right of the drawable's intrinsic width, pulled
            // left by half the right padding. It sits one radius below half the top padding.
            canvas.drawCircle(
                drawable.intrinsicWidth + radius - paddingRight / 2,
                radius + paddingTop / 2, radius, paint
            )

            paint.color = Color.WHITE
            paint.textSize = textSize
            val text = "" + (if (num >= 99) 99 else num)

            // Shifting left by a quarter of the text size roughly centres one digit; two digits
            // shift by half.
            if (num < 10) {
                canvas.drawText(
                    text,
                    drawable.intrinsicWidth + radius - textSize / 4 - paddingRight / 2,
                    radius + textSize / 3 + paddingTop / 2, paint
                )
            } else {
                canvas.drawText(
                    text,
                    drawable.intrinsicWidth + radius - textSize / 2 - paddingRight / 2,
                    radius + textSize / 3 + paddingTop / 2, paint
                )
            }
        }
    }

    fun setNum(value: Int) {
        this.num = value
        invalidate()
    }
}
