/*
 * When the message animation ends, this hides the message image and stops the background from
 * taking clicks. It then shows the function panel again and starts the container's heartbeat pulse
 * on one of its message views. Start and repeat events are ignored.
 */
package com.melvozo.photo

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.melvozo.rp.R
import com.melvozo.view.ContainerLayout

class MsgAnimationListener(private val activity: MainActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        activity.findViewById<View>(R.id.viewBg).isClickable = false
        activity.findViewById<ImageView>(R.id.ivMsg).animation = null
        activity.findViewById<ImageView>(R.id.ivMsg).visibility = View.INVISIBLE
        MainActivity.setFunPanelVisibleFor(activity, true)
        activity.findViewById<ContainerLayout>(R.id.flRandom).startHeartBeat()
    }
}
