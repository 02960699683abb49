/*
 * A frame layout that holds message views, counts how many were added, and picks one at random to
 * pulse with an endless scale animation. Removing the last counted view restarts the socket
 * heartbeat. The chosen view is kept until cancelHeartBeat is called with that same view, so later
 * startHeartBeat calls pulse the same child.
 */
package com.melvozo.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.model.PhotoData
import app.photo.cache.Logger
import app.photo.cache.WebSocketManager
import app.photo.cache.scaleAnimator
import kotlin.random.Random

class ContainerLayout : FrameLayout {
    var count = 0
    var index = -1
    var view: MainMsgView? = null
    var animation: ObjectAnimator? = null

    constructor(context: Context?, attributes: AttributeSet?) : super(context, attributes)

    constructor(context: Context?, attributeSet: AttributeSet?, style: Int) : super(
        context,
        attributeSet,
        style
    )

    constructor(context: Context?) : super(context)

    /**
     * Raises count; removeView lowers it.
     */
    fun addMsgView(view: MainMsgView, onClickListener: (v: View, photo: PhotoData) -> Unit) {
        ++count
        addView(view)
        view.setOnClickListener(MsgClickListener(this, onClickListener))
    }

    override fun removeView(view: View?) {
        super.removeView(view)
        --count
        // The socket heartbeat restarts once the last message view is removed.
        if (count == 0) {
            WebSocketManager.webSocketPresenter.startHeartbeat()
        }
    }

    fun startHeartBeat() {
        if (childCount <= 0) return
        if (view == null) {
            // Picks a child uniformly from 0 to childCount - 1; with five children, that is one of
            // 0 to 4.
            index = Random.nextInt(0, childCount)
            view = getChildAt(index) as MainMsgView
        }
        view?.let {
            animation = scaleAnimator(it, floatArrayOf(1.0f, 1.1f, 1.0f), 500)
            // The pulse repeats without end, so it runs until it is cancelled.
            animation?.repeatCount = ObjectAnimator.INFINITE
            animation?.start()
            animation?.addListener(HeartBeatListener(this))
        }
    }

    fun cancelHeartBeat(view: View? = null) {
        if (view == null || view !is MainMsgView) return
        // The stored view is cleared only when the indices match, so the next startHeartBeat picks
        // a new random child. Either way, the running animation is cancelled.
        if (this.view != null && this.view!!.index == view.index) {
            this.view = null
        }
        Logger.log("ContainerLayout", "view.index = ${view.index} ----- index = $index")
        animation?.cancel()
    }

    fun cancelAnimation() {
        animation?.cancel()
    }

}
