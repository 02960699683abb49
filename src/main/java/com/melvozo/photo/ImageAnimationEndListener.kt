/*
 * When the message animation ends, requests a random photo and hands the JSON result to
 * RandomPhotoResultHandler; start and repeat events are ignored.
 */
package com.melvozo.photo

import android.view.animation.Animation

class ImageAnimationEndListener(internal val activity: MainActivity) : Animation.AnimationListener {


    override fun onAnimationEnd(animation: Animation) {
        AdReporter.reporter.requestRandomPhoto(RandomPhotoResultHandler(this))
    }

    override fun onAnimationStart(animation: Animation) {

    }


    override fun onAnimationRepeat(animation: Animation) {

    }
}
