/*
 * A text view that shows a seconds label and draws a clockwise progress arc around it in the app
 * colour. Callers drive it through the companion accessors: they store an animator and a duration
 * on the view and push progress values, and each value triggers a redraw.
 */
package com.melvozo.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.TextView
import com.melvozo.rp.R
import app.photo.cache.ScreenUtil

@SuppressLint("AppCompatCustomView")
class CircleProgressView : TextView {
    private val paint = Paint()
    private val bounds = RectF()
    private var progress = 0f
    private var duration = 0
    /**
     * Must be set through setAnimator before getAnimator reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var animator: ValueAnimator
    private val strokeWidth = ScreenUtil.dpToPx(4f).toFloat()
    private val color = context.resources.getColor(R.color.sp)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    private fun setProgress(progress: Float) {
        // The input runs from 0 to 200 and becomes sweep degrees: 50 gives 90, and 200 gives a
        // full circle.
        this.progress = 360 * progress / 200
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val whiteSpace = paddingRight
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = color

        // Both axes use width, so the arc assumes a square view. On every side it sits strokeWidth
        // outside the right-padding inset.
        bounds.set(
            (whiteSpace - strokeWidth),
            (whiteSpace - strokeWidth),
            (width - whiteSpace + strokeWidth),
            (width - whiteSpace + strokeWidth)
        )
        // The sweep starts at twelve o'clock (-90 degrees) and runs clockwise for positive
        // progress.
        canvas.drawArc(bounds, -90f, progress, false, paint)
    }

    @SuppressLint("SetTextI18n")
    fun setIntText(value: Int) {
        if (value < 0) return
        text = "${value}s"
    }

    fun postSeconds(seconds: Int) {
        if (seconds < 0) return
        post(SecondsRunnable(this, seconds))
    }

    companion object {

        fun getAnimator(view: CircleProgressView): ValueAnimator {
            return view.animator
        }

        fun setAnimator(view: CircleProgressView, animator: ValueAnimator) {
            view.animator = animator
        }

        fun getDuration(view: CircleProgressView): Int {
            return view.duration
        }

        fun setDuration(view: CircleProgressView, seconds: Int) {
            view.duration = seconds
        }

        fun setProgressOf(view: CircleProgressView, progress: Float) {
            view.setProgress(progress)
        }

    }

}
