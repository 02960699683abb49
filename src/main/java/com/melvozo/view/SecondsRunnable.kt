package com.melvozo.view

import android.animation.ValueAnimator

/**
 * Counts the view down from seconds to 0: the arc fills and the text shows the seconds left.
 */
class SecondsRunnable(private val view: CircleProgressView, private val seconds: Int) : Runnable {
    override fun run() {
        CircleProgressView.setDuration(view, seconds)
        view.setIntText(seconds)
        // The progress runs from 0 to 200 across the whole duration.
        val animator = ValueAnimator.ofFloat(0f, 200f)
        animator.duration = seconds * 1000L
        animator.addUpdateListener {
            CircleProgressView.setProgressOf(view, it.animatedValue as Float)
            // Only whole elapsed seconds are subtracted: 5 s with 2.4 s played shows 3.
            view.setIntText(seconds - (it.currentPlayTime / 1000).toInt())
        }
        CircleProgressView.setAnimator(view, animator)
        animator.start()
    }
}
