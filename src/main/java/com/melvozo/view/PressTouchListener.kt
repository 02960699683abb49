package com.melvozo.view

import android.view.MotionEvent
import android.view.View
import app.photo.cache.scaleAnimator

/**
 * Shrinks the view a little while it is pressed; the touch is not consumed, so clicks still work.
 */
class PressTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            // A single value animates from the current scale, so a quick release reverses from
            // wherever the shrink had reached.
            MotionEvent.ACTION_DOWN -> scaleAnimator(view, floatArrayOf(0.9f), 100).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> scaleAnimator(view, floatArrayOf(1.0f), 100).start()
        }
        return false
    }
}
