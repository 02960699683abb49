/*
 * Schedules photo refreshes on the main looper: each new manager posts a PostDelayedRunnable one
 * or two minutes ahead, startHeartbeat refreshes now and once more ten seconds later, and each
 * refresh asks PhotoRepository for list and container counts through handlers that hold this
 * manager.
 */
package app.photo.cache

import android.os.Handler
import android.os.Looper
import app.model.PhotoData

/**
 * 核心的webSocket管理器
 * 这里负责scheduler的调度
 */
class WebSocketManager() {
    internal var fetching = false
    internal var onNewListen: ((PhotoData) -> Unit)? = null

    init { scheduleReconnect() }

    companion object {
        val webSocketPresenter by lazy { WebSocketManager() }
        val mainHandler = Handler(Looper.getMainLooper())
    }

    fun startHeartbeat() {
        refreshData(true)
        // Posted once and never re-posted, so this is a single follow-up rather than a repeating
        // beat.
        mainHandler.postDelayed({
            refreshData(true)
        }, 10 * 1000)
    }

    fun setOnNewListen(onNewListen: (PhotoData) -> Unit) {
        this.onNewListen = onNewListen
    }

    internal fun scheduleReconnect() {
        // Yields 1 or 2 from the parity of the clock; an odd millisecond value gives 2, so the
        // delay is 120000 ms.
        val rand = System.currentTimeMillis() % 2 + 1
        mainHandler.postDelayed(PostDelayedRunnable(this), rand * (60 * 1000)) // 1 - 2 min重连
    }

    internal fun refreshData(schedule: Boolean = false) {
        PhotoRepository.countPhotoList(RetryLoadHandler(this))
        PhotoRepository.countPhotoContainer(PhotoCountChecker(this))
    }

    internal fun addToContainer(data: PhotoData) {
        // hand the photo to the repository; the callback runs once it is added
        PhotoRepository.addPhotoContainer(
            data,
            PhotoReadyCallback(
                this,
                data
            )
        )
    }

}
