package com.melvozo.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Brings the pulsed view back to its normal size when the container's heartbeat is cancelled.
 */
class HeartBeatListener(private val layout: ContainerLayout) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        // Only a cancel resets the size. A heartbeat that ends normally keeps its last scale.
        for (i in 0 until layout.childCount) {
            layout.getChildAt(i).scaleX = 1f
            layout.getChildAt(i).scaleY = 1f
        }
    }
}
